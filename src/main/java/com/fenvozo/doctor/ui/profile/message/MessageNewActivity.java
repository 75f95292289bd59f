package com.fenvozo.doctor.ui.profile.message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 消息新版
 */
public class MessageNewActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    SystemMessageFragment messageFragment;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_message_new;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("消息中心");
        // Opening this screen resets the "have_point" flag to "0" and posts "refresh_point" so
        // subscribers can update.
        SharePreHelper.getIns().setTextData("have_point", "0");
        RxBus.getInstance().post("refresh_point");
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        if (existing instanceof SystemMessageFragment) {
            messageFragment = (SystemMessageFragment) existing;
            return;
        }
        messageFragment = SystemMessageFragment.newInstance();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.container_fragment,messageFragment);
        // The add still goes through if state was already saved, but it may then be lost when the
        // activity is restored.
        t.commitAllowingStateLoss();
    }


}
