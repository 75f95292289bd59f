/*
 * Runs the phone-number step of login: it validates an 11-digit number and the agreement checkbox,
 * requests an SMS code and hands off to WriteCodeActivity. A background thread counts seconds down
 * and posts each value to MyHandler, which stores it in sendCodeTime. login() reads that field: a
 * value of 60 means a new code is requested, and any other value reopens the code screen with the
 * seconds left. The "_first_install" preference is shared by the agreement dialog and login();
 * either path sets it and calls MApplication's init. A stored "info_id" sends the user straight to
 * MainActivity.
 */
package com.fenvozo.doctor.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.fenvozo.doctor.MainActivity;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.dialog.FirstAgreementDialog;
import com.fenvozo.doctor.dialog.TipDialog;
import com.fenvozo.doctor.entity.VerificationBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.profile.AgreementActivity;
import com.fenvozo.doctor.utils.Constants;
import com.fenvozo.doctor.utils.SharePreHelper;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.register_ck)
    CheckBox mRegisterCk;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    /**
     * Set to true when a countdown thread starts and never set back to false, so every later
     * coutdown() call stops the previous thread first.
     */
    private boolean mWorking;
    private String phone;
    private Thread mThread;
    /**
     * Seconds left before another code may be requested; 60 is the idle value. MyHandler writes it
     * and login() reads it.
     */
    public int sendCodeTime;
    private MyHandler myHandler;
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    /**
     * The permission list requested under code 110 by requestBasicPermission().
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
    };

    public LoginActivity() {
        mWorking = false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // A non-empty info_id comes from an earlier successful login. finish() does not return, so
        // the dialog and link setup below still run.
        if (!TextUtils.isEmpty(SharePreHelper.getIns().getTextData("info_id"))) {
            startActivity(MainActivity.class);
            finish();
        }

        // The agreement dialog shows until it is accepted once. Position 1 sets the flag and runs
        // init. Any other choice opens a confirm dialog, whose position 1 dismisses the agreement
        // and closes this screen.
        if(!SharePreHelper.getIns().getBooleanData("_first_install")){
            FirstAgreementDialog firstAgreementDialog = new FirstAgreementDialog(this, this.getWindowManager(),NetworkRequest.BASE_URL+"html/setting.html?type=24",1);
            firstAgreementDialog.show();
            firstAgreementDialog.onClickListener(new FirstAgreementDialog.MyDialogClickListener() {
                @Override
                public void onDialogClick(View itemView, int position) {
                    if(position==1){
                        SharePreHelper.getIns().setBooleanData("_first_install",true);
                        MApplication.getInstance().init();
                    }else{
                        TipDialog tipDialog = new TipDialog(LoginActivity.this,LoginActivity.this.getWindowManager());
                        tipDialog.show("温馨提示","如您拒绝用户隐私协议则无法使用此软件，确认退出吗？","取消","退出");
                        tipDialog.onClickListener(new TipDialog.MyItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                if(position==1){
                                    firstAgreementDialog.dismiss();
                                    LoginActivity.this.finish();
                                }
                            }
                        });
                    }
                }
            });

        }

        // The hrefs "usePolicy" and "privacyPolicy" are tokens, not web addresses;
        // MyURLSpan.onClick matches them.
        tipTv.setText(Html.fromHtml(
                "您同意并遵守'智心医生-医生版'<a href=\"usePolicy\">《用户使用协议》</a>和" +
                        "<a href=\"privacyPolicy\">《用户隐私协议》</a>"));

        // Without LinkMovementMethod the spans would not receive taps.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());


        CharSequence text = tipTv.getText();
        // Copies the text, clears every span, then puts a MyURLSpan over each anchor's exact start
        // and end. Taps then open AgreementActivity instead of following the href.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) tipTv.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.clearSpans();

            for (URLSpan url : urlSpans) {
                MyURLSpan myUrlSpan = new MyURLSpan(url.getURL(), this);
                ssb.setSpan(myUrlSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tipTv.setText(ssb);
        }
    }

    @Override
    protected void initData() {
        // The box starts unchecked on every launch, so login() refuses until the user ticks it.
        mRegisterCk.setChecked(false);
        // 60 is the value login() reads as "no countdown running".
        sendCodeTime = 60;
        myHandler = new MyHandler(this);
    }

    private void requestBasicPermission() {
        MPermission.with(LoginActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.code_tv, R.id.agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_tv:
                login();
                break;
            case R.id.agreement_tv:
                AgreementActivity.start(this, Constants.USER_AGREEMENT);
                break;
        }
    }


    private void login() {
        phone = mPhoneEt.getText().toString().trim();
        // Only the trimmed length is checked, not the characters. For example, " 12345678901 "
        // passes as 12345678901.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            if (!mRegisterCk.isChecked()) {
                showToast("请先勾选使用协议");
                return;
            }
            // At 60 a new code is requested. At 42, for example, the code screen reopens with 42
            // seconds left and no request is sent.
            if (sendCodeTime == 60) {
                // If the first-install dialog was never accepted, proceeding here sets the same
                // flag and runs the same init before the request.
                if(!SharePreHelper.getIns().getBooleanData("_first_install")){
                    SharePreHelper.getIns().setBooleanData("_first_install",true);
                    MApplication.getInstance().init();
                }
                getCode();
            } else {
                WriteCodeActivity.start(this, phone, sendCodeTime);
            }
        } else {
            showToast("请输入正确的手机号");
        }
    }

    private void getCode() {
        new NetUtils<>(this).enqueue(NetworkRequest.getInstance().getCode(phone, 2, 1), new ResponseCallBack<BaseObjectModel<VerificationBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<VerificationBean> model) {
                // A non-zero code shows the server message and leaves sendCodeTime at 60, so the
                // next tap requests again. A network failure does nothing.
                if (model == null || model.code != 0) {
                    showToast(model.msg);
                } else {
                    // sendCodeTime is still 60 here, so the code screen starts a full 60-second
                    // timer.
                    WriteCodeActivity.start(LoginActivity.this, phone, sendCodeTime);
                    coutdown();
                }
            }
            @Override
            public void onFailureCallback() {

            }
        });

    }


    @Override
    protected void handleMessage(String msg) {

        // "_login" is the string WriteCodeActivity posts on RxBus after a successful login;
        // receiving it closes this screen.
        if (TextUtils.equals(msg, "_login")) {
            finish();
        }
    }

    void checkPermission() {
        // If this app may not change system settings, it opens the system screen for this package;
        // the result comes back under request code 110.
        if (!Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 110);
        }
    }

    private void coutdown() {
        // interrupt() breaks the old thread out of its sleep so it returns, and join() waits for
        // it. This keeps two threads from posting ticks at the same time.
        if (mWorking) {
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mWorking = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps one second before each post. The handler therefore receives 60 after one
                // second, then 59, and finally 0 after 61 seconds, for 61 posts in all.
                for (int i = 60; i >= 0; i--) {
                    try {
                        if (mWorking) {
                            Thread.sleep(1000);
                            // The remaining seconds travel in msg.what.
                            myHandler.sendEmptyMessage(i);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt, from a new countdown or from onDestroy, ends the thread at
                        // once.
                        e.printStackTrace();
                        return;
                    }
                }

            }
        });
        mThread.start();

    }

    @Override
    protected void onDestroy() {
        if (mThread != null) {
            // Stops the countdown thread so it no longer posts ticks after the screen is
            // destroyed.
            mThread.interrupt();
        }
        super.onDestroy();
    }


    /**
     * Starts at 0, so the first Back press always shows the toast.
     */
    long exitTime;//记录第一次点击的时间
    //短时间内按返回键2次，退出程序

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the toast
            // again and restart the two-second window.
            if((System.currentTimeMillis() - exitTime) > 2000){  //如果两次按键时间间隔大于2秒，则提示再按一次退出
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                myExit();
            }
            // Returning true consumes Back, so the default handling never closes the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 接收倒计时的剩余秒数

    class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            // Stores the seconds left. At 0 the value goes back to 60, so login() requests a fresh
            // code next time.
            sendCodeTime = code;
            if (code == 0) {
                sendCodeTime = 60;
            }
        }
    }


    private void myExit() {
        // Calls super.finish() directly, which closes only this activity.
        super.finish();
    }


    /**
     * Replaces each default URLSpan so the two token hrefs open AgreementActivity in the app; any
     * other href does nothing.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Context context;

        MyURLSpan(String url, Context context) {
            mUrl = url;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in the app's main color with no underline.
            ds.setColor(getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (mUrl.equals("usePolicy")) {
                AgreementActivity.start(LoginActivity.this, Constants.USER_AGREEMENT);
            } else if (mUrl.equals("privacyPolicy")) {
                AgreementActivity.start(LoginActivity.this, Constants.PRIVACY_POLICY);
            }
        }
    }


}
