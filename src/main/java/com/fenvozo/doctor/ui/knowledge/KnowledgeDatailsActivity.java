/*
 * Shows one knowledge article. The body is a web page loaded into a WebView from the server, while
 * the view count, the like count and the like and collect icons come from a separate request.
 * initData reads the article id, starts that request, and then configures and loads the WebView,
 * so the page and the counters load in parallel. Tapping like or collect sends a request and, on
 * success, calls getData again, so the counters and icons are redrawn from the server's state
 * rather than changed locally.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.ArticlesBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.HeaderView;

public class KnowledgeDatailsActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.hitsCount_tv)
    TextView mHitsCountTv;
    @BindView(R.id.thumbCount_tv)
    TextView mThumbCountTv;
    @BindView(R.id.keep_tv)
    TextView mKeepTv;
    @BindView(R.id.thumbCount_iv)
    ImageView mThumbCountIv;
    /**
     * Article id from the launching intent; the page URL and every request use it.
     */
    private String id;
    /**
     * Latest counters from getData; it stays null until the first successful response, and only
     * setData reads it.
     */
    private ArticlesBean articlesBean;

    /**
     * The id is the only extra, and initData reads it back under the same "id" key.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, KnowledgeDatailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_knowledge_details;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }


    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("文章详情");
        id = getIntent().getStringExtra("id");
        // getData is asynchronous, so setView runs and starts loading the page before the counters
        // arrive.
        getData();
        setView();
    }

    private void getData() {
        NetUtils<BaseObjectModel<ArticlesBean>> recommendNetUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        // Sends the article id together with the current user's ownId from MApplication.
        recommendNetUtils.enqueue(NetworkRequest.getInstance().getArticleCountById(id,MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<ArticlesBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ArticlesBean> model) {
                // On code 0 the bean is stored and drawn; any other code shows the server's
                // message, and network failures are ignored.
                if (model != null && model.code == 0) {
                    articlesBean = model.getData();
                    setData();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    private void setView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must stay enabled, because the script injected in onPageFinished needs it to
        // resize images.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // SINGLE_COLUMN layout together with overview mode fits the page to the screen width, and
        // zoom is turned off.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // setMixedContentMode exists only from API 21, hence the version check. ALWAYS_ALLOW lets
        // a secure page load insecure resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The page is addressed by the article id; for example, id "12" loads BASE_URL +
        // "html/article.html?id=12".
        String url = NetworkRequest.BASE_URL + "html/article.html?id=" + id;
        mWebView.loadUrl(url);


        // This client keeps every link inside this WebView, constrains images once a page finishes
        // loading, and logs load errors.
        mWebView.setWebViewClient(new WebViewClient() {

            // 覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected after each page finishes loading. It caps every img at the container
                // width with automatic height, so large images keep their aspect ratio without
                // horizontal scrolling.
                mWebView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];   " +
                        "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors are only logged; the user gets no message.
                Log.e("onReceivedError", String.format("errorCode: %s, description: %s, when open: %s", errorCode, description, failingUrl));
            }
        });


        // Returning true consumes long presses, so the WebView's default long-press handling, such
        // as text selection, does not start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Expects articlesBean to be non-null; it is only called from getData's success path.
     */
    private void setData() {
        mHitsCountTv.setText(articlesBean.hitsCount + "人看过");
        mThumbCountTv.setText(articlesBean.thumbCount);
        // An isThumbCount of "0" selects the first like background and any other value the second;
        // isCollect picks the collect background the same way.
        if (TextUtils.equals(articlesBean.isThumbCount, "0")) {
            mThumbCountIv.setBackground(getResources().getDrawable(R.mipmap.ic_knowledge_laud_bg1));
        } else {
            mThumbCountIv.setBackground(getResources().getDrawable(R.mipmap.ic_knowledge_laud_bg2));
        }
        if (TextUtils.equals(articlesBean.isCollect, "0")) {
            mKeepTv.setBackground(getResources().getDrawable(R.mipmap.ic_knowledge_keep_bg1));
        } else {
            mKeepTv.setBackground(getResources().getDrawable(R.mipmap.ic_knowledge_keep_bg2));
        }
    }

    /**
     * keep_tv triggers the collect request and the thumbCount_lt layout triggers the like request.
     */
    @OnClick({R.id.keep_tv, R.id.thumbCount_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keep_tv:
                doThumbColletion();
                break;
            case R.id.thumbCount_lt:
                doThumbCount();
                break;
        }
    }

    /**
     * Sends a like for this article and user; on success it reloads the counters through getData
     * instead of incrementing them locally.
     */
    private void doThumbCount() {
        NetUtils<BaseObjectModel<ArticlesBean>> recommendNetUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        recommendNetUtils.enqueue(NetworkRequest.getInstance().articleZan(id,MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<ArticlesBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ArticlesBean> model) {
                if (model != null && model.code == 0) {
                    getData();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * Same flow as doThumbCount, but for the collect request.
     */
    private void doThumbColletion() {
        NetUtils<BaseObjectModel<ArticlesBean>> recommendNetUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        recommendNetUtils.enqueue(NetworkRequest.getInstance().articleColletion(id,MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<ArticlesBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<ArticlesBean> model) {
                if (model != null && model.code == 0) {
                    getData();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
