/*
 * Shows one page of orders for the status string it was created with. initData reads that status
 * from the fragment arguments and builds an OrderListAdapter from it and the empty-state layout.
 * Two paths reload the list: a pull-down refresh, and an "order_fresh" message delivered through
 * handleMessage.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.OrderListAdapter;
import com.fenvozo.doctor.base.BaseFragment;

public class OrderListFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;

    private OrderListAdapter orderListAdapter;

    public String status;

    /**
     * Puts the status in the arguments Bundle, which Android keeps when it recreates the fragment,
     * unlike a constructor parameter.
     */
    public static OrderListFragment newInstance(String status) {

        Bundle args = new Bundle();

        OrderListFragment fragment = new OrderListFragment();

        //把传递的参数封装
        args.putString("status", status);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_assess;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);
        // Only pull-down refresh is on; no load-more gesture is offered.
        mRefreshLt.setEnableLoadmore(false);
        mRefreshLt.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        //获取数据
        status = getArguments().getString("status");
        // mNoDataLt is handed to the adapter, so this fragment never toggles the empty-state view
        // itself.
        orderListAdapter = new OrderListAdapter(getActivity(),status,mNoDataLt);
        mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyView.setNestedScrollingEnabled(false);
        mRecyView.setAdapter(orderListAdapter);

    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);

        // TextUtils.equals tolerates a null message. Any other text is left to the base class.
        if (TextUtils.equals(message,"order_fresh")){
            // Passes null because this reload does not come from a pull gesture, so there is no
            // refresh layout to hand over.
            orderListAdapter.refresh(null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Guards against a refresh arriving before initData has created the adapter.
        if (orderListAdapter != null){
            orderListAdapter.refresh(mRefreshLt);
        }
    }
}
