/*
 * Shows the current doctor's psychological appointments in a pull-to-refresh list. initView wires
 * the refresh layout and an adapter that starts empty. initData, each pull and two broadcast
 * messages then call getPsychicList, which requests the list for ownId and TimeUtils.getNowDate().
 * A successful reply replaces the adapter's list contents and switches the empty-state layout, and
 * allData mirrors what the adapter holds.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyApppintmentAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.PsychologicalListBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyApppintmentFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;

    private MyApppintmentAdapter myApppintmentAdapter;
    /**
     * Holds a copy of the last list received; after every successful reply the adapter's own list
     * is refilled from it.
     */
    private List<PsychologicalListBean> allData = new ArrayList<>();


    public static MyApppintmentFragment newInstance() {
        MyApppintmentFragment fragment = new MyApppintmentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);
        // Load-more is off because the request takes no page argument and returns one whole list.
        mRefreshLt.setEnableLoadmore(false);
        mRefreshLt.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Later replies edit the list that getMyResults() returns and then call
        // notifyDataSetChanged, rather than building a new adapter.
        myApppintmentAdapter = new MyApppintmentAdapter(getActivity(), new ArrayList<PsychologicalListBean>());
        mRecyclerView.setAdapter(myApppintmentAdapter);

    }

    @Override
    protected void initData() {
        getPsychicList();
    }


    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        getPsychicList();
    }

    private void getPsychicList() {
        NetUtils<BaseListModel<PsychologicalListBean>> netUtils = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        Call<BaseListModel<PsychologicalListBean>> call = NetworkRequest.getInstance().getPsychicList(MApplication.getInstance().ownId, TimeUtils.getNowDate());
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<PsychologicalListBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<PsychologicalListBean> response) {
                // finishRefresh runs before any status check, so the pull indicator stops on
                // success and on a server error, and onFailureCallback stops it on failure.
                mRefreshLt.finishRefresh();
                // Both status and code == 0 must hold; otherwise the list is left as it is and
                // only the server message is toasted.
                if (response.status && response.code == 0) {
                    // A null or empty result empties allData, so the list shows no appointments.
                    if (null != response.getData() && response.getData().size() > 0) {
                        allData.clear();
                        allData.addAll(response.getData());
                        myApppintmentAdapter.getMyResults().clear();
                        myApppintmentAdapter.getMyResults().addAll(allData);
                        myApppintmentAdapter.notifyDataSetChanged();
                        // isData checks the adapter's list after the copy, so the empty view
                        // follows what is actually displayed.
                        isData(myApppintmentAdapter.getMyResults());
                    } else {
                        allData.clear();
                        myApppintmentAdapter.getMyResults().clear();
                        myApppintmentAdapter.getMyResults().addAll(allData);
                        myApppintmentAdapter.notifyDataSetChanged();
                        isData(myApppintmentAdapter.getMyResults());
                    }
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {
                // On failure the list and the empty view keep their previous state.
                mRefreshLt.finishRefresh();
            }
        });


    }


    /**
     * Shows the no-data layout for a null or empty list and hides it otherwise.
     */
    private void isData(List<PsychologicalListBean> datas) {
        if (null == datas || datas.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_appointment;
    }


    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // An audit and a counselling room left behind trigger a reload; every message still goes
        // through the base handler first.
        if(message.equals("AUDIT_MEMBER_SCHEDULE") || message.equals("fresh_psy_onlist")){
            getPsychicList();
        }
    }
}
