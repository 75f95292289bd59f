/*
 * start() packs a title and URL into the intent. Once the base class sets up the screen, initData
 * puts the title on the header and loads the URL in the WebView.
 */
package com.fenvozo.doctor.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

/**
 * A web page under a header with the given title; links open in the same view.
 */
public class WebActivity extends BaseTopbarActivity {
    private HeaderView mHeaderView;
    private WebView mWebView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    /**
     * Fields are assigned before super.initView(), so getHeaderView() already returns the header
     * when the base runs.
     */
    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.header_view);
        mWebView = findViewById(R.id.webView);
        super.initView();
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText(getIntent().getStringExtra("title"));
        mWebView.setWebViewClient(new WebViewClient());
        // The URL and title come only from the intent extras, written by start() or by a caller
        // such as AgreementActivity.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
