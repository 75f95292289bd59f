/*
 * Second login step: shows the phone number, continues a resend countdown from the seconds passed
 * by LoginActivity, and submits the code once the code view reports it complete. A successful
 * login chains three calls. The server login stores info_id, _accid and _token; the profile fetch
 * stores the doctor data in UserManager and MApplication; the IM login then posts "_login" on
 * RxBus, opens MainActivity and finishes. A step that fails ends the chain, with a toast on an
 * error response and with no message on a network failure.
 */
package com.fenvozo.doctor.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jyn.vcview.VerificationCodeView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.InfoBean;
import com.fenvozo.doctor.entity.VerificationBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.DemoCache;
import com.fenvozo.doctor.ui.im.config.UserPreferences;
import com.fenvozo.doctor.utils.AppUtils;
import com.fenvozo.doctor.utils.CountdownView;
import com.fenvozo.doctor.utils.PhoneUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.UserManager;

public class WriteCodeActivity extends BaseActivity {
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationcodeview;
    @BindView(R.id.reset_tv)
    CountdownView mResetTv;

    private String phone;
    private int sendCodeTime;

    /**
     * Callers pass the remaining countdown seconds, which is 60 when a code was just sent.
     */
    public static void start(Activity activity, String phone, int sendCodeTime) {
        Intent intent = new Intent(activity, WriteCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("sendCodeTime", sendCodeTime);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_write_code;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        // Defaults to 60 when the extra is missing.
        sendCodeTime = getIntent().getIntExtra("sendCodeTime", 60);
        mPhoneTv.setText(PhoneUtils.getPhoneNum(phone));
        // The timer continues from the value passed in. For example, 42 from LoginActivity resumes
        // at 42 instead of restarting.
        mResetTv.startCountdown(sendCodeTime);
    }

    @Override
    protected void initData() {
        // onComplete fires with the full code, and login starts at once without a button press.
        mVerificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                login(content);
            }
        });
    }

    private void getCode() {
        new NetUtils<>(this).enqueue(NetworkRequest.getInstance().getCode(phone, 2, 1), new ResponseCallBack<BaseObjectModel<VerificationBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<VerificationBean> model) {
                // On success the timer restarts at 60; on a non-zero code it is reset after the
                // message toast.
                if (model == null || model.code != 0) {
                    showToast(model.msg);
                    mResetTv.reset();
                } else {
                    mResetTv.startCountdown(60);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    @OnClick({R.id.back_tv, R.id.reset_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.reset_tv:
                getCode();
                break;
        }
    }


    private void login(String code) {
        // The app version and the push registration id go with the login request, with "android"
        // as the platform.
        String versionName = AppUtils.getVersionName(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        new NetUtils<>(this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().login(phone, code, versionName, registrationID, "android"), new ResponseCallBack<BaseObjectModel<InfoBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<InfoBean> model) {
                if (model == null || model.code != 0) {
                    showToast(model.msg);
                } else {
                    // These are stored before the profile and IM steps run. LoginActivity jumps to
                    // MainActivity whenever info_id is non-empty, so the id stays saved even if a
                    // later step fails.
                    SharePreHelper.getIns().setTextData("info_id", model.getData().id);
                    SharePreHelper.getIns().setTextData("_accid", model.getData().accid);
                    SharePreHelper.getIns().setTextData("_token", model.getData().token);
                    getProfileData(model.getData());
                }

            }
            @Override
            public void onFailureCallback() {

            }
        });

    }

    private void getProfileData(InfoBean infoBean) {
        // An empty id ends the chain here with no message.
        if (TextUtils.isEmpty(infoBean.id)) {
            return;
        }
        new NetUtils<>(this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().profileIndex(infoBean.id), new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorBean> model) {
                if (model == null || model.code != 0) {
                    showToast(model.msg);
                } else {
                    // The profile is saved before the IM login, so it is in place by the time
                    // MainActivity opens.
                    UserManager.getIns().saveUserInfo(model.getData());
                    MApplication.getInstance().setMemberBean(model.getData());
                    MApplication.getInstance().setOwnId(model.getData().doctorId);
                    doLogin(infoBean.accid, infoBean.token);
                }
            }
            @Override
            public void onFailureCallback() {

            }
        });
    }


    public void doLogin(final String account, final String token) {
        // Uses the accid and token returned by the server login as the IM credentials.
        final LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        showToast("链接成功");
                        DemoCache.setAccount(account);
                        // Writes the same account and token that login() already stored.
                        saveLoginInfo(account, token);
                        initNotificationConfig();
                        // LoginActivity.handleMessage checks for "_login" and closes itself, so it
                        // does not sit under MainActivity.
                        RxBus.getInstance().post("_login");
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Shows the SDK's error code; the user stays on this screen with the ids
                        // already stored.
                        showToast("链接失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToast("链接异常");
                    }
                };

        NimUIKit.login(info, callback);

    }


    private void saveLoginInfo(final String account, final String token) {
        SharePreHelper.getIns().setTextData("_accid", account);
        SharePreHelper.getIns().setTextData("_token", token);
    }

    /**
     * Turns IM notifications on and applies the status bar config read from UserPreferences.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(true);

        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();

        // 更新状态栏配置
        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
    }


}
