/*
 * Sets up a list of assessments inside a refresh layout. Pulling down and scrolling to the end are
 * both routed to AssessListAdapter, which is also handed the empty-state view. The activity keeps
 * no page state of its own.
 */
package com.fenvozo.doctor.ui.profile.assess;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.AssessListAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 我的评价: the doctor's assessments from patients (fragment_my_assess), paged by pull to refresh
 * and load more.
 */
public class MyAssessActivity extends BaseTopbarActivity implements OnRefreshListener, OnLoadmoreListener {
    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshLt;
    private AssessListAdapter mAssessListAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_assess;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    /**
     * Only the header is found here, before super.initView(), so getHeaderView() returns it by the
     * time the base class runs.
     */
    @Override
    protected void initView() {
        mHeaderView = findViewById(R.id.header_view);
        super.initView();
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("我的评价");
        // The refresh layout and list are looked up in initData, so the callbacks below rely on
        // initData having set mRefreshLt and mAssessListAdapter first.
        mRefreshLt = findViewById(R.id.refresh_lt);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
        RecyclerView recyView = findViewById(R.id.recy_view);
        recyView.setLayoutManager(new LinearLayoutManager(this));
        mAssessListAdapter = new AssessListAdapter(this, findViewById(R.id.no_data_lt));
        recyView.setAdapter(mAssessListAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both callbacks ignore their layout argument and pass mRefreshLt, the same object
        // registered in initData.
        mAssessListAdapter.refresh(mRefreshLt);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mAssessListAdapter.loadMore(mRefreshLt);
    }
}
