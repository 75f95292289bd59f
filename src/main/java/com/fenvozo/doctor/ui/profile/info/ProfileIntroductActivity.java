/*
 * Lets a doctor edit a personal description. start() passes the current text in the "describ"
 * extra, and initData() sets up the header and pre-fills the EditText from it. Tapping the
 * header's right label sends the edited text and the signed-in doctor's id to updateProfile. On a
 * reply with code 0 it shows a toast, posts "profile_refresh" on RxBus so other screens can
 * reload, and closes. initData() dereferences both bound views, so they must be bound before it
 * runs.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.HeaderView;

import java.util.HashMap;

/**
 * 个人介绍
 */
public class ProfileIntroductActivity extends BaseTopbarActivity {
    @BindView(R.id.describ_et)
    EditText mDescribEt;
    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    /**
     * The "describ" key must match the one read back in initData(). A null value simply leaves the
     * field empty.
     */
    public static void start(Context context, String describ) {
        Intent intent = new Intent(context, ProfileIntroductActivity.class);
        intent.putExtra("describ",describ);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_profile_introduct;
    }
    private String describ;
    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("个人介绍");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("确定");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
        // TextUtils.isEmpty treats null and "" the same, so a missing extra skips the setText and
        // leaves the field as the layout defines it.
        describ = getIntent().getStringExtra("describ");
        if (!TextUtils.isEmpty(describ))
            mDescribEt.setText(describ);
    }

    @Override
    protected void onRightTextClicked() {
        updateMember();
    }

    private void updateMember() {
        HashMap<String, Object> map = new HashMap<>();
        // The field is sent as-is, so clearing it submits an empty description rather than
        // skipping the update.
        map.put("description", mDescribEt.getText().toString());
        map.put("doctorId", MApplication.getInstance().ownId);
        new NetUtils<>(this).enqueue(NetworkRequest.getInstance().updateProfile(map), new ResponseCallBack<BaseObjectModel<String>>() {


            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                // Only code 0 counts as success. Any other non-null reply shows the server message
                // and keeps the screen open, and a null reply shows nothing.
                if (response != null && response.code == 0) {
                    showToast("修改成功");
                    RxBus.getInstance().post("profile_refresh");
                    finish();
                } else if (response != null) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
