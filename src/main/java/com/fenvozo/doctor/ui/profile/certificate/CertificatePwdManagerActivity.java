/*
 * Manages the certificate PIN kept by BJCASDK. The switch image mirrors isPinExempt. Tapping the
 * switch or its row either clears a kept PIN or asks how long to keep one, and the last entry
 * opens the SDK's PIN reset flow. refreshPwdState re-reads the SDK state on start and after each
 * change, so the image is always taken from the SDK rather than tracked here.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.dialog.CertificatePwdDialog;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 密码管理
 */

public class CertificatePwdManagerActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.switch_iv)
    ImageView switchIv;
    @BindView(R.id.no_pwd_layout)
    LinearLayout noPwdLayout;
    @BindView(R.id.certificate_sign_pwd_tv)
    TextView certificateSignPwdTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_certificate_pwd_manager;
    }

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("密码管理");
        return headerView;
    }

    @Override
    protected void initData() {
        refreshPwdState();
    }

    @OnClick({R.id.switch_iv, R.id.no_pwd_layout, R.id.certificate_sign_pwd_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The switch and its surrounding row trigger the same action.
            case R.id.switch_iv:
            case R.id.no_pwd_layout:
                settingPwd();
                break;
            case R.id.certificate_sign_pwd_tv:
                //跳转到忘记密码页面
                BJCASDK.getInstance().certResetPin(CertificatePwdManagerActivity.this, DoctorValues.getClientId(getApplicationContext()), new YWXListener() {
                    @Override
                    public void callback(String result) {
                    }
                });
                break;
        }
    }

    /**
     * When a PIN is already kept, a tap clears it; otherwise a dialog lets the user pick a keep
     * period.
     */
    private void settingPwd() {
        if (BJCASDK.getInstance().isPinExempt(CertificatePwdManagerActivity.this)) {
            // clearPin returning false is reported as probably having no certificate, and the
            // image is left as it was.
            if (BJCASDK.getInstance().clearPin(CertificatePwdManagerActivity.this)) {
                showToast("清除密码成功！");
                refreshPwdState();
            } else {
                showToast("清除密码失败，您当前可能没有证书！");
            }
        } else {
            // The dialog is final so the SDK callback can dismiss it.
            final CertificatePwdDialog certificatePwdDialog = new CertificatePwdDialog(CertificatePwdManagerActivity.this, getWindowManager());
            certificatePwdDialog.show();
            certificatePwdDialog.onClickListener(new CertificatePwdDialog.MyItemClickListener() {

                @Override
                public void onItemClick(View v, int keepDays) {
                    // keepDays from the chosen dialog item goes straight to keepPin; whatever the
                    // result, the dialog closes and the switch is re-read from the SDK, so a
                    // refused request leaves the closed image.
                    BJCASDK.getInstance().keepPin(CertificatePwdManagerActivity.this, DoctorValues.getClientId(getApplicationContext()), keepDays, new YWXListener() {
                        @Override
                        public void callback(String result) {
                            certificatePwdDialog.dismiss();
                            refreshPwdState();
                        }
                    });
                }
            });
        }
    }

    private void refreshPwdState() {
        if (BJCASDK.getInstance().isPinExempt(CertificatePwdManagerActivity.this)) {
            switchIv.setImageResource(R.mipmap.certificate_pwd_open_iv);
        } else {
            switchIv.setImageResource(R.mipmap.certificate_pwd_close_iv);
        }
    }
}
