/*
 * Menu for the doctor's digital certificate with three entries: certificate details shown by the
 * BJCASDK's own screen, the password screen and the signature-stamp screen. Every entry first
 * checks the current user's type, and a user of type 2 only gets a no-permission toast. The client
 * id read in initData is the one the details screen is opened for.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.utils.UserManager;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 证书管理
 */

public class CertificateManagerActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.certificate_detail_tv)
    TextView certificateDetailTv;
    @BindView(R.id.certificate_pwd_tv)
    TextView certificatePwdTv;
    @BindView(R.id.certificate_sign_tv)
    TextView certificateSignTv;

    /**
     * Client id from DoctorValues, read once in initData and passed to showCertActivity; the
     * password and stamp screens read it themselves.
     */
    private String mClientId;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_certificate_manager;
    }

    @Override
    protected HeaderView getHeaderView() {
        // The title is set here as a side effect of the header lookup.
        headerView.setTitleLabelText("数字证书管理");
        return headerView;
    }

    @Override
    protected void initData() {
        mClientId = DoctorValues.getClientId(getApplicationContext());
    }

    @OnClick({R.id.certificate_detail_tv, R.id.certificate_pwd_tv, R.id.certificate_sign_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certificate_detail_tv:
                if (UserManager.getIns().getUser().type == 2) {
                    showToast("暂无权限");
                } else {
                    // Colors and back icon go to the constructor and again through setters, and
                    // the bean is handed to the SDK before its certificate screen opens, so that
                    // screen uses them.
                    ActionbarBean actionBar = new ActionbarBean("#1DC69B", "#1DC69B", R.mipmap.icon_left_back, "证书详情", "#ffffff");
                    actionBar.setActionBarColor("#1DC69B");
                    actionBar.setBackIcon(R.mipmap.icon_left_back);
                    actionBar.setStatusBarColor("#1DC69B");
                    BJCASDK.getInstance().changeActionBar(actionBar);
                    // The callback ignores the result, so nothing on this screen changes after the
                    // SDK screen closes.
                    BJCASDK.getInstance().showCertActivity(this, mClientId, new YWXListener() {
                        @Override
                        public void callback(String result) {

                        }
                    });
                }
                break;
            case R.id.certificate_pwd_tv:
                if (UserManager.getIns().getUser().type == 2) {
                    showToast("暂无权限");
                } else {
                    startActivity(CertificatePwdManagerActivity.class);
                }
                break;
            case R.id.certificate_sign_tv:
                if (UserManager.getIns().getUser().type == 2) {
                    showToast("暂无权限");
                } else {
                    startActivity(MyCertificateSignActivity.class);
                }
                break;
        }
    }
}
