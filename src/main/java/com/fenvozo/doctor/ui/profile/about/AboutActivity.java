/*
 * Shows the app's version at once and fetches the platform settings in the background, filling in
 * the customer-service number when the reply succeeds.
 */
package com.fenvozo.doctor.ui.profile.about;

import android.widget.TextView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.SettingBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.AppUtils;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 关于我们: the app's name and version, and the platform's phone number (setting().aboutMobile).
 */
public class AboutActivity extends BaseTopbarActivity {
    private HeaderView mHeaderView;
    private TextView mPhoneTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.header_view);
        mPhoneTv = findViewById(R.id.phone_tv);
        super.initView();
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("关于我们");
        ((TextView) findViewById(R.id.version_tv)).setText("版本 " + AppUtils.getVersionName(this));
        // NetUtils runs the setting() call and hands the result to the callback; the phone label
        // stays empty until a successful reply.
        new NetUtils<BaseObjectModel<SettingBean>>(this).enqueue(NetworkRequest.getInstance().setting(), new ResponseCallBack<BaseObjectModel<SettingBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<SettingBean> model) {
                // Code 0 marks success; any other code shows the server's msg as a toast and
                // leaves the phone text unchanged.
                if (model.code == 0) {
                    mPhoneTv.setText("客服电话 " + model.getData().aboutMobile);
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
