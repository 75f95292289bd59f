/*
 * Lets a doctor view, add and delete schedule slots by date. getWeekList fills datas, and setData
 * builds a seven-column date grid (WeekTimeAdapter) and a slot list (DoctorScheduleAdapter) that
 * opens on the first date. Picking a date, coming back from AddScheduleActivity or deleting slots
 * changes the shown date, and getWeekList2 later swaps in a fresh date list without rebuilding the
 * adapters. The header's right label switches between browse and delete modes, and both adapters
 * and isKick stay null until a non-empty date list has arrived.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.DoctorScheduleAdapter;
import com.fenvozo.doctor.adapter.WeekTimeAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.WeekTimeBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyScheduleActivity extends BaseTopbarActivity implements OnRefreshListener {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.week_recy)
    RecyclerView mWeekRecy;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.add_iv)
    ImageView mAddIv;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;

    private WeekTimeAdapter weekTimeAdapter;
    private DoctorScheduleAdapter scheduleAdapter;
    /**
     * Dates of the week grid as returned by getWeekTime. Each reload replaces the reference rather
     * than editing the list, so the grid adapter keeps the old list until update() is given the
     * new one.
     */
    private List<WeekTimeBean> datas = new ArrayList<>();
    /**
     * isKick[i] marks date i of datas as selected. It is made afresh, as long as datas, whenever
     * setData() or getWeekList2() takes a new list.
     */
    private boolean isKick[];
    private static int mRequestCode = 1001;
    /**
     * enterType and type come from the start intent and are passed unchanged to
     * DoctorScheduleAdapter.
     */
    private String enterType;
    private String type = "0";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_schedule;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("我的排班");
        // The right label also serves as the mode switch: onRightTextClicked compares its text
        // with "删除" to decide which mode to enter.
        mHeaderView.setRightLabelText("删除");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.color_white));
        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(false);
        mRefreshLt.setOnRefreshListener(this);
        enterType = getIntent().getStringExtra("enterType");
        type = getIntent().getStringExtra("type");
        deleteState(false);
        getWeekList();
    }


    private void getWeekList() {

        NetUtils<BaseListModel<WeekTimeBean>> netUtils = new NetUtils<>(MyScheduleActivity.this);
        Call<BaseListModel<WeekTimeBean>> call = NetworkRequest.getInstance().getWeekTime(MApplication.getInstance().ownId);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<WeekTimeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<WeekTimeBean> response) {

                // If code is 0 but the data is null, nothing changes; any other code shows the
                // server message.
                if (null != response && response.code == 0) {
                    if (null != response.getData()) {
                        datas = response.getData();
                        setData();
                    }
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    private void setData() {
        // An empty list builds nothing and leaves both adapters null; the null checks in
        // onActivityResult, onRightTextClicked and onRefresh rely on this.
        if (null == datas || datas.isEmpty()) return;
        // A fresh all-false array with one entry per date. WeekTimeAdapter receives it here (and
        // again through update() later), and the date listener below sets entries to true.
        isKick = new boolean[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            isKick[i] = false;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mWeekRecy.setLayoutManager(gridLayoutManager);
        weekTimeAdapter = new WeekTimeAdapter(this, datas, "1", isKick);
        mWeekRecy.setAdapter(weekTimeAdapter);

        weekTimeAdapter.setOnEditListener(new WeekTimeAdapter.onSwipeListener() {
            @Override
            public void onDate(int position, String date) {
                // Shows the tapped date's slots and marks its index in isKick, which getWeekList2
                // reads later to keep the choice; if several entries are true, that scan keeps the
                // last one.
                scheduleAdapter.update(date);
                isKick[position] = true;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The slot list opens on datas.get(0); the early return above guarantees that index 0
        // exists.
        scheduleAdapter = new DoctorScheduleAdapter(this, datas.get(0).date, enterType, mNoDataLt, type);
        mRecyclerView.setAdapter(scheduleAdapter);

        scheduleAdapter.setOnEditListener(new DoctorScheduleAdapter.onSwipeListener() {
            @Override
            public void onDelete(boolean isDel) {

            }
        });

    }


    @OnClick({R.id.add_iv, R.id.delete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_iv:
                // The add button opens AddScheduleActivity for a result, and its backTime extra is
                // handled in onActivityResult.
                Intent intent = new Intent(MyScheduleActivity.this, AddScheduleActivity.class);
                intent.putExtra("serviceType ", 1);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.delete_tv:
                deleteSchedule();
                break;
        }

    }

    public static void start(Activity activity, String enterType, String type, int mRequestCode) {
        Intent intent = new Intent(activity, MyScheduleActivity.class);
        intent.putExtra("enterType", enterType);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, mRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == mRequestCode) {
            // If no date list has loaded there is nothing to mark, so the whole list is fetched
            // and setData builds the adapters.
            if (null == weekTimeAdapter || null == scheduleAdapter) {
                getWeekList();
                return;
            }
            // backTime is compared with each date. The loop flags the matching date in both datas
            // and isKick and clears every other one, so at most one date stays chosen.
            String backTime = data.getStringExtra("backTime");
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).date, backTime)) {
                    datas.get(i).isKick = true;
                    isKick[i] = true;
                } else {
                    datas.get(i).isKick = false;
                    isKick[i] = false;
                }
            }
            // getWeekList2 is asynchronous, so the notify below redraws the current list with the
            // new flags. The fetched list arrives later with the same date chosen.
            getWeekList2();
            weekTimeAdapter.notifyDataSetChanged();
            scheduleAdapter.update(backTime);
        }
    }


    @Override
    protected void onRightTextClicked() {
        super.onRightTextClicked();
        if (null == scheduleAdapter) return;
        // Delete mode puts the slot list into selection state, replaces the add icon with the
        // delete button and changes the label to "取消"; the else branch reverses all three.
        if (TextUtils.equals(mHeaderView.getRightLabelText(), "删除")) {
            scheduleAdapter.updateState(true);
            deleteState(true);
            mHeaderView.setRightLabelText("取消");
        } else {
            scheduleAdapter.updateState(false);
            deleteState(false);
            mHeaderView.setRightLabelText("删除");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // scheduleAdapter is null until a non-empty week list has been loaded; until then a pull
        // asks for the week list again.
        if (null != scheduleAdapter) {
            scheduleAdapter.refresh(mRefreshLt);
        } else {
            refreshlayout.finishRefresh();
            getWeekList();
        }

    }

    /**
     * When isD is true the delete button shows and the add icon hides; when false the opposite
     * holds, so exactly one of the two is visible.
     */
    private void deleteState(boolean isD) {
        mAddIv.setVisibility(isD ? View.GONE : View.VISIBLE);
        mDeleteTv.setVisibility(isD ? View.VISIBLE : View.GONE);
    }

    private void deleteSchedule() {
        // getDeleteData returns the selected slots as one string; if it is null or empty nothing
        // is selected and no dialog opens.
        String deleteData = scheduleAdapter.getDeleteData();

        if (TextUtils.isEmpty(deleteData) && TextUtils.isEmpty(deleteData)) {
            showToast("请选择排班");
            return;
        }
        showDeleteDialog(deleteData);

    }

    private void showDeleteDialog(String deleteData) {
        final QMUIDialog editDialog = new QMUIDialog(this);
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
                NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(MyScheduleActivity.this);
                // deleteData is captured when the dialog opens, so the request sends that string
                // even if the selection changes while the dialog is showing.
                Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().deleteSchedule(deleteData);
                netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {

                        if (null != response && response.code == 0) {
                            // After a successful delete the screen returns to browse mode, reloads
                            // the slot list through refresh and fetches the date list again with
                            // the chosen date kept.
                            showToast("删除成功");
                            scheduleAdapter.updateState(false);
                            deleteState(false);
                            mHeaderView.setRightLabelText("删除");
                            scheduleAdapter.refresh(mRefreshLt);
                            getWeekList2();
                        } else {
                            showToast(response.msg);
                        }

                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
                editDialog.dismiss();
            }
        });
        editDialog.setContentView(inflate);
        editDialog.show();

    }

    /**
     * Same request as getWeekList, but it keeps the existing adapters and only swaps the data in
     * weekTimeAdapter, with a new isKick array that keeps the chosen date chosen.
     */
    private void getWeekList2() {

        NetUtils<BaseListModel<WeekTimeBean>> netUtils = new NetUtils<>(MyScheduleActivity.this);
        Call<BaseListModel<WeekTimeBean>> call = NetworkRequest.getInstance().getWeekTime(MApplication.getInstance().ownId);
        netUtils.enqueue(call, new ResponseCallBack<BaseListModel<WeekTimeBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<WeekTimeBean> response) {

                if (null != response && response.code == 0) {
                    if (null != response.getData()) {
                        // chosen becomes the date of the last true entry in the old isKick; it
                        // stays null if no entry is set.
                        String chosen = null;
                        for (int i = 0; i < datas.size(); i++) {
                            if (isKick[i]) {
                                chosen = datas.get(i).date;
                            }
                        }
                        datas = response.getData();
                        isKick = new boolean[datas.size()];
                        for (int i = 0; i < datas.size(); i++) {
                            // Each flag is written to both the array and the bean. For example, if
                            // chosen equals the date at index 4 of the new list, only isKick[4]
                            // and datas.get(4).isKick become true; matching is by date string, so
                            // a date that has moved position keeps its selection.
                            isKick[i] = datas.get(i).isKick = TextUtils.equals(datas.get(i).date, chosen);
                        }
                        // Only the grid adapter receives the new list; the slot list keeps showing
                        // whichever date it last had.
                        weekTimeAdapter.update(datas, isKick);
                    }
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }
}
