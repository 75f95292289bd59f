/*
 * System-message tab: a SmartRefreshLayout wraps a RecyclerView backed by a MessageListAdapter
 * that also receives the empty-state layout. initView() enables pull-to-refresh and load-more with
 * this fragment as both listeners. initData() creates the adapter and attaches it to the list.
 * Each gesture is then forwarded to the adapter's refresh or loadMore, together with the refresh
 * layout.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MessageListAdapter;
import com.fenvozo.doctor.base.BaseFragment;

public class SystemMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    /**
     * Null until initData() runs. The listeners check for that before using it.
     */
    MessageListAdapter messageListAdapter;

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(true);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        // Passing mNoDataLt hands the adapter the view for the empty state along with the context.
        messageListAdapter = new MessageListAdapter(getActivity(), mNoDataLt);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(messageListAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh gesture that arrives before initData() has created the adapter is ignored.
        if (messageListAdapter != null) {
            messageListAdapter.refresh(mRefreshLt);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (messageListAdapter != null) {
            // Load-more passes the same refresh layout as refresh, so the adapter gets the layout
            // in both cases.
            messageListAdapter.loadMore(mRefreshLt);
        }
    }
}
