/*
 * Lists knowledge articles in a RecyclerView with pull-to-refresh and load-more. newInstance
 * stores a category id and a search name in the arguments. initData reads them back and hands them
 * to KnowledgeListAdapter, and the refresh and load-more callbacks delegate to that adapter,
 * passing the refresh layout. Category tabs pass a null search name, and the search screen passes
 * a null category.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.KnowledgeListAdapter;
import com.fenvozo.doctor.base.BaseFragment;

public class KnowledgeListFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {


    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    public String categoryId;
    KnowledgeListAdapter knowledgeListAdapter;
    public String searchName;


    /**
     * The values go into the arguments bundle so that a fragment recreated by the system still has
     * them; either one may be null.
     */
    public static KnowledgeListFragment newInstance(String categoryId, String searchName) {
        KnowledgeListFragment fragment = new KnowledgeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("searchName", searchName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_assess;
    }

    @Override
    protected void initView() {
        // Registers this fragment as both the refresh listener and the load-more listener.
        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(true);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        categoryId = KnowledgeListFragment.this.getArguments().getString("categoryId");
        searchName = KnowledgeListFragment.this.getArguments().getString("searchName");

        // The adapter receives the empty-state layout along with both filters.
        knowledgeListAdapter = new KnowledgeListAdapter(getActivity(), mNoDataLt, categoryId, searchName);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setAdapter(knowledgeListAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The null checks cover callbacks that arrive before initData has created the adapter.
        if (knowledgeListAdapter != null) {
            knowledgeListAdapter.refresh(mRefreshLt);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (knowledgeListAdapter != null) {
            knowledgeListAdapter.loadMore(mRefreshLt);
        }
    }
}
