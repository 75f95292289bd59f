package com.fenvozo.doctor.ui.home;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

/**
 * The screen behind the home page's scan button: a page with its title only.
 */
public class TestActivity extends BaseTopbarActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    protected HeaderView getHeaderView() {
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.setTitleLabelText("扫一扫");
        return headerView;
    }

    @Override
    protected void initData() {
    }
}
