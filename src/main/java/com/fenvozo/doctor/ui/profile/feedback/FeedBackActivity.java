/*
 * Lets the user send a text feedback message and call a support number fetched from the server.
 * initData sets the header title and calls getSetting, which stores the returned aboutMobile in
 * phone. The call button does nothing until that value is non-empty. The submit button runs
 * commit, which rejects blank text and otherwise posts it with the application's ownId, closing
 * the screen on success. The call dialog requires the CALL_PHONE permission before it places a
 * call with ACTION_CALL.
 */
package com.fenvozo.doctor.ui.profile.feedback;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.HeaderView;

public class FeedBackActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.type1_tv)
    TextView mType1Tv;
    @BindView(R.id.content_et)
    EditText mContentEt;
    /**
     * Support number from the settings response; it stays null until getSetting succeeds, which is
     * what the call_tv check relies on.
     */
    private String phone;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("意见反馈");
        getSetting();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feed_back;
    }

    @OnClick({R.id.call_tv, R.id.next_tv, R.id.type1_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.call_tv:
                // A tap on call before the settings request returns, or after it returned no
                // number, is ignored.
                if (!TextUtils.isEmpty(phone))
                    callDialog();
                break;
            case R.id.next_tv:
                commit();
                break;
            case R.id.type1_tv:
                // Only sets the selected state; nothing in this class clears it, and commit does
                // not read it.
                mType1Tv.setSelected(true);
                break;
        }
    }

    private void getSetting() {

        NetUtils<BaseObjectModel<SettingBean>> netUtils = new NetUtils<>(FeedBackActivity.this);
        netUtils.enqueue(NetworkRequest.getInstance().setting(), new ResponseCallBack<BaseObjectModel<SettingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SettingBean> model) {
                if (model != null && model.code == 0) {
                    // Reads getData() directly whenever code is 0, so a success response is
                    // expected to carry data.
                    phone = model.getData().aboutMobile;
                } else
                    showToast(model.msg);
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    private void commit() {


        // Because of trim, whitespace-only input counts as empty: "   " becomes "" and shows the
        // prompt without sending any request.
        String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请填写您的建议或者意见");
            return;
        }
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(FeedBackActivity.this);
        netUtils.enqueue(NetworkRequest.getInstance().saveFeedback(MApplication.getInstance().ownId,content), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                if (model != null && model.code == 0) {
                    showToast("提交成功");
                    // finish is reached only on code 0, so a rejected submit keeps the typed text
                    // on screen for another try.
                    finish();
                } else
                    showToast(model.msg);
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    /**
     * Recreated on each callDialog call; the click listeners read this field, so they act on the
     * dialog created most recently.
     */
    Dialog startDialog;

    private void callDialog() {
        startDialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.call_phone_layout_item, null);
        startDialog.setContentView(view);

        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDialog.dismiss();
            }
        });

        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the dialog stays open and a request with code 1 is made;
                // this listener places the call only from its else branch, so the user taps
                // confirm again after granting.
                if (ContextCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startDialog.dismiss();

                    // Builds a tel: URI from the fetched number, e.g. phone "4001234567" gives
                    // "tel:4001234567". ACTION_CALL dials directly rather than opening the dialer,
                    // which is why the permission check comes first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);

                }
            }
        });
        TextView textView = view.findViewById(R.id.number_tv);
        textView.setText("拨打客服电话  " + phone);


        startDialog.show();
        // The window is read after show, and its width is set from the display, e.g. a
        // 1080-pixel-wide display gives (int) (1080 * 0.90) = 972.
        Window dialogWindow = startDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 0.90); //宽设置成了屏幕宽的0.9
        dialogWindow.setAttributes(lp);
    }

}
