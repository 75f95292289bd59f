/*
 * Drives a schedule screen with three parts: a horizontal strip of dates, a schedule list for the
 * chosen date, and a list of member appointments for that date. initData sets up the appointment
 * list and calls getWeekList(true). Its first successful response picks the selected date, builds
 * the strip and schedule adapters, then loads appointments; until then scheduleAdapter is null.
 * selectDate is the shared state that date taps, pull-to-refresh, event tags and deletions reload
 * against. Deleting takes two steps: a selection mode entered from one button, then a confirmation
 * dialog before the request is sent.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.DoctorScheduleAdapter;
import com.fenvozo.doctor.adapter.MemberAppointScheduleListAdapter;
import com.fenvozo.doctor.adapter.ScheduleWeekAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.MemberScheduleListBean;
import com.fenvozo.doctor.entity.WeekTimeBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener itself, so pulls on mRefreshLt arrive in onRefresh.
 */
public class MyScheduleFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.week_recy)
    SlideRecyclerView weekRecy;
    @BindView(R.id.appoint_recyclerView)
    RecyclerView appointRecyclerView;
    @BindView(R.id.fold_tv)
    TextView foldTv;
    @BindView(R.id.fold_iv)
    ImageView foldIv;
    @BindView(R.id.fold_layout)
    RelativeLayout foldLayout;
    @BindView(R.id.delete_schedule_tv)
    TextView deleteScheduleTv;
    @BindView(R.id.select_all_tv)
    TextView selectAllTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_iv)
    ImageView addIv;
    @BindView(R.id.delete_tv)
    TextView deleteTv;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.no_appoint_tv)
    TextView noAppointTv;
    /**
     * Created only inside the first successful getWeekList(true) response, so any code that runs
     * earlier sees null here.
     */
    private DoctorScheduleAdapter scheduleAdapter;
    private String enterType;
    /**
     * Null until the first week list arrives, when it takes the first entry's date. It is kept
     * across reloads so the same day stays marked.
     */
    private String selectDate;
    private static int mRequestCode = 1001;
    private MemberAppointScheduleListAdapter memberAppointScheduleListAdapter;
    /**
     * Replaced wholesale by each week-list response; each entry carries a date and the isKick mark
     * for the chosen day.
     */
    private List<WeekTimeBean> datas = new ArrayList<>();
    private ScheduleWeekAdapter scheduleWeekAdapter;
    private String type = "0";

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my_schedule;
    }

    public static MyScheduleFragment newInstance() {
        Bundle args = new Bundle();
        MyScheduleFragment fragment = new MyScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mRefreshLt.setEnableRefresh(true);
        // Only pull-down refresh is enabled; load-more stays off.
        mRefreshLt.setEnableLoadmore(false);
        mRefreshLt.setOnRefreshListener(this);
    }


    @Override
    protected void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecy.setLayoutManager(mLayoutManager);
        // The appointment list never scrolls on its own, so a vertical drag is left to the views
        // around it.
        appointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts empty; getMemberScheduleList fills it once a date is known.
        memberAppointScheduleListAdapter = new MemberAppointScheduleListAdapter(getActivity(), new ArrayList<>());
        appointRecyclerView.setAdapter(memberAppointScheduleListAdapter);
        // Passing true makes the response build the adapters; later reloads pass false and only
        // push new dates to the existing strip adapter.
        getWeekList(true);
    }

    @OnClick({R.id.fold_layout, R.id.delete_schedule_tv, R.id.select_all_tv, R.id.add_iv, R.id.delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fold_layout:
                // isFold is flipped before the adapter is told, and the label and arrow then
                // follow the new value: true shows the up arrow, false the down arrow.
                isFold = !isFold;
                memberAppointScheduleListAdapter.setFold();
                if (isFold) {
                    foldTv.setText("收起");
                    foldIv.setImageResource(R.mipmap.ic_blue_up);
                } else {
                    foldTv.setText("展开");
                    foldIv.setImageResource(R.mipmap.ic_blue_down);
                }
                break;
            case R.id.delete_schedule_tv:
                if (scheduleAdapter == null) {
                    break;
                }
                // Puts the schedule list into selection mode and swaps the add icon for the delete
                // button; the select_all_tv button then replaces this one as the way back.
                scheduleAdapter.updateState(true);
                deleteState(true);
                deleteScheduleTv.setVisibility(View.GONE);
                selectAllTv.setVisibility(View.VISIBLE);
                break;
            case R.id.select_all_tv:
                // Leaves selection mode, reversing each step of the delete_schedule_tv case.
                scheduleAdapter.updateState(false);
                deleteState(false);
                deleteScheduleTv.setVisibility(View.VISIBLE);
                selectAllTv.setVisibility(View.GONE);
                break;
            case R.id.add_iv:
                Intent intent = new Intent(getActivity(), AddScheduleActivity.class);
                intent.putExtra("serviceType ", 1);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.delete_tv:
                // Nothing is sent yet; deleteSchedule first checks for a selection and asks for
                // confirmation.
                deleteSchedule();
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // scheduleAdapter is null until the first week list loads. Before then, the pull asks
        // for that first week list again, and the spinner is stopped here.
        if (scheduleAdapter != null) {
            scheduleAdapter.refresh(mRefreshLt);
        } else {
            refreshLayout.finishRefresh();
            getWeekList(true);
        }
        // Appointments reload for selectDate on every pull, including before the first week list
        // has arrived, when selectDate is still null.
        getMemberScheduleList(selectDate);
    }

    //删除
    private void deleteState(boolean isDelete) {
        // Exactly one of the two is visible: the add icon outside delete mode, the delete button
        // inside it.
        addIv.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        deleteTv.setVisibility(isDelete ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the last non-empty appointment list; an empty response leaves it unchanged and hands
     * the adapter a fresh empty list instead.
     */
    private List<MemberScheduleListBean> appointList = new ArrayList<>();
    /**
     * Fold state of the appointment list; it starts false and flips on each tap of fold_layout.
     */
    private boolean isFold = false;

    //成员预约日程
    private void getMemberScheduleList(String date) {
        new NetUtils<BaseListModel<MemberScheduleListBean>>(getActivity())
                .enqueue(NetworkRequest.getInstance().getMemberScheduleList(MApplication.getInstance().ownId, date), new ResponseCallBack<BaseListModel<MemberScheduleListBean>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<MemberScheduleListBean> data) {
                        // Only code 0 updates the screen; any other code, a null body or a network
                        // failure leaves the current list and views as they were, with no message.
                        if (data != null) {
                            if (data.code == 0) {
                                // A non-empty list shows the fold control and hides the
                                // no-appointment text. An empty or null list does the opposite.
                                if (data.getData() != null && data.getData().size() > 0) {
                                    appointList = data.getData();
                                    memberAppointScheduleListAdapter.update(appointList);
                                    noAppointTv.setVisibility(View.GONE);
                                    foldLayout.setVisibility(View.VISIBLE);
                                } else {
                                    memberAppointScheduleListAdapter.update(new ArrayList<>());
                                    noAppointTv.setVisibility(View.VISIBLE);
                                    foldLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }


    //获取月日程数据
    private void getWeekList(boolean isInit) {
        // Fetches the dates for ownId. On success it marks the selected day and, when isInit is
        // true, wires the strip and the schedule list to the data.
        new NetUtils<BaseListModel<WeekTimeBean>>(getActivity())
                .enqueue(NetworkRequest.getInstance().getMonthTime(MApplication.getInstance().ownId),
                        new ResponseCallBack<BaseListModel<WeekTimeBean>>() {
                            @Override
                            public void onResponseCallback(BaseListModel<WeekTimeBean> data) {
                                if (data != null) {
                                    if (data.code == 0) {
                                        if (data.getData() != null) {
                                            datas = data.getData();
                                            // First load: the first returned date becomes the
                                            // selection. For example, dates [d1, d2, d3] select d1
                                            // and mark entry 0.
                                            if (TextUtils.isEmpty(selectDate)) {
                                                selectDate = datas.get(0).date;
                                                datas.get(0).isKick = true;
                                            } else {
                                                // Later loads keep the earlier choice and mark every
                                                // entry whose date equals it; if none matches, no
                                                // entry is marked but selectDate stays the same.
                                                for (int i = 0; i < datas.size(); i++) {
                                                    if (selectDate.equals(datas.get(i).date)) {
                                                        datas.get(i).isKick = true;
                                                    }
                                                }

                                            }

                                            // Each call with isInit true builds new adapters, so
                                            // repeated true calls replace both the strip adapter
                                            // and the schedule adapter.
                                            if (isInit) {
                                                scheduleWeekAdapter = new ScheduleWeekAdapter(getActivity(), datas);
                                                weekRecy.setAdapter(scheduleWeekAdapter);
                                                scheduleWeekAdapter.setOnItemClickListener(new ScheduleWeekAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClicked(View view, WeekTimeBean data, int pos) {
                                                        // A tap reloads appointments and the schedule list
                                                        // for the tapped date, then stores it as selectDate.
                                                        getMemberScheduleList(data.date);
                                                        scheduleAdapter.update(data.date);
                                                        selectDate = data.date;
                                                    }
                                                });

                                                //排班
                                                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                                                    @Override
                                                    public boolean canScrollVertically() {
                                                        return false;
                                                    }
                                                });
                                                // Built with the selectDate chosen just above, so
                                                // the schedule list starts on the same day the strip
                                                // marks.
                                                scheduleAdapter = new DoctorScheduleAdapter(getActivity(), selectDate
                                                        , enterType, mNoDataLt, type);
                                                mRecyclerView.setAdapter(scheduleAdapter);
                                                scheduleAdapter.setOnEditListener(new DoctorScheduleAdapter.onSwipeListener() {
                                                    @Override
                                                    public void onDelete(boolean yes) {
                                                    }
                                                });
                                                // Appointments for the first selected date load only
                                                // after both adapters exist.
                                                getMemberScheduleList(selectDate);
                                            } else {
                                                // Reloads keep the existing adapters and only hand
                                                // the strip the new list.
                                                scheduleWeekAdapter.update(datas);

                                            }

                                        }
                                    }
                                    else {
                                        // A non-zero code shows the server message; a null body or
                                        // a network failure shows nothing.
                                        showToast(data.msg);
                                    }
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }

    //删除排班
    private void deleteSchedule() {
        // The adapter returns the selected items as one string, which is passed to the delete
        // request unchanged.
        String deleteData = scheduleAdapter.getDeleteData();
        // An empty or null selection stops here with a prompt, and no dialog opens.
        if (TextUtils.isEmpty(deleteData)&&TextUtils.isEmpty(deleteData)) {
            showToast("请选择排班");
            return;
        }
        showDeleteDialog(deleteData);
    }

    //显示删除弹窗
    private void showDeleteDialog(String deleteIds) {
        // The dialog's content comes from delete_schedule_dialog: cancel only dismisses it,
        // confirm sends the request.
        QMUIDialog editDialog = new QMUIDialog(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.delete_schedule_dialog, null);
        inflate.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteIds is the selection captured when the dialog opened, not read again at
                // confirm time.
                new NetUtils<BaseObjectModel<String>>(getActivity())
                        .enqueue(NetworkRequest.getInstance().deleteSchedule(deleteIds),
                                new ResponseCallBack<BaseObjectModel<String>>() {
                                    @Override
                                    public void onResponseCallback(BaseObjectModel<String> data) {
                                        if (data != null) {
                                            if (data.code == 0) {
                                                showToast("删除成功");
                                                // On success the screen leaves delete mode the same
                                                // way a select_all_tv tap does, then reloads the
                                                // schedule list and the date strip without
                                                // rebuilding adapters.
                                                scheduleAdapter.updateState(false);
                                                deleteState(false);
                                                deleteScheduleTv.setVisibility(View.VISIBLE);
                                                selectAllTv.setVisibility(View.GONE);
                                                scheduleAdapter.refresh(mRefreshLt);
                                                getWeekList(false);
                                            } else {
                                                showToast(data.msg);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailureCallback() {

                                    }
                                });
                // The dialog closes as soon as the request is queued, before any response; a
                // non-zero code leaves the screen in delete mode.
                editDialog.dismiss();
            }
        });

        editDialog.setContentView(inflate);
        editDialog.show();


    }


    @Override
    protected void handleMessage(String tag) {
        // The base handling runs first for every tag; only the two tags below add work here.
        super.handleMessage(tag);
        // "AUDIT_MEMBER_SCHEDULE" reloads the schedule list, the date strip and the appointments.
        // "ADD_SCHEDULE" reloads only the schedule list and the date strip. Both need
        // scheduleAdapter, which exists only after the first week list response; until then,
        // either runs that first load again.
        if ((tag.equals("AUDIT_MEMBER_SCHEDULE") || tag.equals("ADD_SCHEDULE")) && scheduleAdapter == null) {
            getWeekList(true);
        } else if (tag.equals("AUDIT_MEMBER_SCHEDULE")) {
            scheduleAdapter.update(selectDate);
            getWeekList(false);
            getMemberScheduleList(selectDate);
        } else if (tag.equals("ADD_SCHEDULE")) {
            scheduleAdapter.update(selectDate);
            getWeekList(false);
        }
    }
}
