package com.fenvozo.doctor.ui.profile.assess;

import android.view.View;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的评价: the list of the doctor's assessments (fragment_my_assess). No server call names them,
 * so the list shows its empty state.
 */
public class MyAssessActivity extends BaseTopbarActivity {
    private HeaderView mHeaderView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_assess;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.header_view);
        super.initView();
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("我的评价");
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_lt);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        findViewById(R.id.no_data_lt).setVisibility(View.VISIBLE);
    }
}
