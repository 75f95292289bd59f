/*
 * Phone verification code screen. It only switches the header's back icon to the black variant and
 * names its layout; it sets no header title.
 */
package com.fenvozo.doctor.ui.profile.setting;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class PhoneCodeActivity extends BaseTopbarActivity {


    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone_code;
    }
}
