/*
 * Password settings screen that only gives the base topbar activity its header view, its layout id
 * and the Chinese title shown in the header.
 */
package com.fenvozo.doctor.ui.profile.setting;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class ChangePassWordActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("密码设置");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_password;
    }
}
