/*
 * Basic settings screen. It shows the phone number handed in through the launching intent and
 * reacts to taps on its rows. Logout is a network call, and only a response with code 0 clears the
 * stored login keys, logs out of the NIM service, posts FINISH_MAIN on RxBus, opens login and
 * finishes. Other codes show the server's message, and a failed request does nothing.
 */
package com.fenvozo.doctor.ui.profile.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.login.LoginActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.view.HeaderView;

public class SettingActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    private String phone;

    /**
     * The phone string travels under the "phone" extra that initData reads back. A null phone
     * leaves the phone text view empty.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("基础设置");
        phone=getIntent().getStringExtra("phone");

        mPhoneTv.setText(phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.phone_lt, R.id.password_lt,  R.id.logout_out})
    public void onViewClicked(View view) {
        // phone_lt is bound but falls through to default, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.logout_out: //退出登录
                logout();
                break;
            case R.id.password_lt://密码设置
                startActivity(ChangePassWordActivity.class);
                break;
            default:
                break;
        }
    }
    private void logout() {
        // Sends the user's own id and this device's JPush registration id to exitLogin.
        String id = JPushInterface.getRegistrationID(this);
        NetUtils<BaseObjectModel<OnlineOrderBean>> netUtils = new NetUtils<>(this);
        netUtils.enqueue(NetworkRequest.getInstance().exitLogin(MApplication.getInstance().ownId,id), new ResponseCallBack<BaseObjectModel<OnlineOrderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OnlineOrderBean> data) {
                // Local state is cleared only after the server confirms the logout. Until then the
                // stored ids, the token and the NIM session stay intact.
                if (data!=null && data.code==0){
                    SharePreHelper.getIns().setTextData("info_id", "");
                    SharePreHelper.getIns().setTextData("_accid","");
                    SharePreHelper.getIns().setTextData("_token","");
                    NIMClient.getService(AuthService.class).logout();
                    // Posted before login opens and this screen finishes, so RxBus subscribers,
                    // such as the main screen named in the inline note, can close themselves.
                    RxBus.getInstance().post("FINISH_MAIN");//finish 掉Main
                    startActivity(LoginActivity.class);
                    finish();
                } else if (data != null) {
                    showToast(data.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
