/*
 * Phone number change screen. It styles the header with a dark title colour and a black back icon,
 * and opens the phone code screen when get_code is tapped.
 */
package com.fenvozo.doctor.ui.profile.setting;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

public class ChangePhoneActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("更换手机号");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_phone;
    }


    /**
     * Takes no View argument because get_code is the only id bound to it. The target screen is
     * started with no extras.
     */
    @OnClick(R.id.get_code)
    public void onViewClicked() {
        startActivity(PhoneCodeActivity.class);
    }
}
