/*
 * Shows cash detail records in a list with pull-to-refresh and load-more, both passed on to a
 * CashDetailAdapter. Two filters narrow the list. A popup of five type options is applied with its
 * submit button, and a year-month picker applies at once; the month can also be cleared. The
 * select flags, the last submitted type string currnetType and the month string mData are shared
 * across these paths. updateDate and chooseDate turn them into a map of "type" and "dateTime" for
 * detailAdapter.update.
 */
package com.fenvozo.doctor.ui.profile.cash;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.CashDetailAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.view.HeaderView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CashDetailsActivity extends BaseTopbarActivity implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener, OnTimeSelectListener {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.refresh_lt)
    SmartRefreshLayout mRefreshLt;
    @BindView(R.id.no_data_lt)
    RelativeLayout mNoDataLt;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.back_lt)
    RelativeLayout mBackLt;
    @BindView(R.id.choose_lt)
    LinearLayout mChooseLt;

    /**
     * Replaced by a new window each time showModelPop runs, and null until the first opening.
     */
    public PopupWindow mPopupWindow;

    private CashDetailAdapter detailAdapter;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cash_details;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("明细");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));

        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        mRefreshLt.setEnableRefresh(true);
        mRefreshLt.setEnableLoadmore(true);
        // Allows load-more to fire even when the list is shorter than the screen.
        mRefreshLt.setEnableLoadmoreWhenContentNotFull(true);
        mRefreshLt.setOnRefreshListener(this);
        mRefreshLt.setOnLoadmoreListener(this);
        detailAdapter = new CashDetailAdapter(this, mNoDataLt);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(detailAdapter);
    }

    /**
     * Boxed flags that outlive each popup, so reopening it shows the previous choices; select0
     * starts true and, per the comment in updateDate, is the "all" option.
     */
    Boolean select0 = true, select1 = false, select2 = false, select3 = false, select4 = false;

    /**
     * Rebound to fresh views each time the popup is inflated.
     */
    TextView mTypeTv0, mTypeTv1, mTypeTv2, mTypeTv3, mTypeTv4;

    private void showModelPop() {
        View categoryView = getLayoutInflater().inflate(R.layout.popview_cash_details, null);

        mTypeTv0 = categoryView.findViewById(R.id.type_tv0);
        mTypeTv1 = categoryView.findViewById(R.id.type_tv1);
        mTypeTv2 = categoryView.findViewById(R.id.type_tv2);
        mTypeTv3 = categoryView.findViewById(R.id.type_tv3);
        mTypeTv4 = categoryView.findViewById(R.id.type_tv4);

        TextView subTv = categoryView.findViewById(R.id.sub_tv);

        mTypeTv0.setSelected(select0);
        mTypeTv1.setSelected(select1);
        mTypeTv2.setSelected(select2);
        mTypeTv3.setSelected(select3);
        mTypeTv4.setSelected(select4);

        mTypeTv0.setOnClickListener(this);
        mTypeTv1.setOnClickListener(this);
        mTypeTv2.setOnClickListener(this);
        mTypeTv3.setOnClickListener(this);
        mTypeTv4.setOnClickListener(this);

        subTv.setOnClickListener(this);

        categoryView.measure(0, 0);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mPopupWindow = new PopupWindow(categoryView, -1, -2);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwindow);
        mPopupWindow.showAsDropDown(mChooseLt);
        // 设置外部是否可以点击
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Consumes outside touches only while the popup is not focusable; it is set
                // focusable above, so outside taps pass through and dismiss it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopupWindow.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Hides the backdrop that was shown when the popup opened.
                mBackLt.setVisibility(View.GONE);
            }
        });
        // The backdrop stays visible for as long as the popup is open and is hidden again by the
        // dismiss listener.
        mBackLt.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.choose_tv, R.id.clear_time, R.id.time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_tv:
                showModelPop();
                break;
            case R.id.clear_time:
                // An empty mData makes chooseDate leave out "dateTime" while keeping the last
                // submitted type.
                mData = "";
                chooseDate();
                break;
            case R.id.time_tv:
                timePicker();
                break;
        }
    }

    private TimePickerView pvTime;

    private void timePicker() {

        // The type array enables only year and month, and the range ends at the current time, so
        // future months cannot be picked; this activity receives the result through onTimeSelect.
        pvTime = new TimePickerBuilder(this, this)
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTextColorCenter(0xff1dc69b)
                .setRangDate(null, Calendar.getInstance())
                .build();
        pvTime.show();

    }

    /**
     * Holds the first two dash-separated parts of TimeUtils.getDateToTime2's string, so "a-b-c"
     * becomes "a-b"; null or empty means no month filter.
     */
    String mData;

    @Override
    public void onTimeSelect(Date date, View v) {
        // A null date leaves the current month filter unchanged.
        if (date != null) {
            String[] dates = TimeUtils.getDateToTime2(date).split("-");
            mData = dates[0] + "-" + dates[1];
            chooseDate();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Null until initData has built the adapter.
        if (detailAdapter != null) {
            detailAdapter.refresh(mRefreshLt);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (detailAdapter != null) {
            detailAdapter.loadMore(mRefreshLt);
        }
    }

    @Override
    public void onClick(View v) {
        // Option 0 toggles and clears options 1 to 4. Each of those toggles on its own and clears
        // option 0, so "all" never stays selected together with another option; all five can end
        // up false.
        switch (v.getId()) {
            case R.id.type_tv0:
                select0 = !select0;
                select1 = false;
                select2 = false;
                select3 = false;
                select4 = false;
                mTypeTv0.setSelected(select0);
                mTypeTv1.setSelected(select1);
                mTypeTv2.setSelected(select2);
                mTypeTv3.setSelected(select3);
                mTypeTv4.setSelected(select4);
                break;
            case R.id.type_tv1:
                select1 = !select1;
                select0 = false;
                mTypeTv1.setSelected(select1);
                mTypeTv0.setSelected(select0);
                break;
            case R.id.type_tv2:
                select2 = !select2;
                select0 = false;
                mTypeTv2.setSelected(select2);
                mTypeTv0.setSelected(select0);
                break;
            case R.id.type_tv3:
                select3 = !select3;
                select0 = false;
                mTypeTv3.setSelected(select3);
                mTypeTv0.setSelected(select0);
                break;
            case R.id.type_tv4:
                select4 = !select4;
                select0 = false;
                mTypeTv4.setSelected(select4);
                mTypeTv0.setSelected(select0);
                break;
            case R.id.sub_tv:
                updateDate();
                break;
        }
    }

    private void updateDate() {
        // With nothing selected, submit does nothing and the popup stays open.
        if (!(select0 || select1 || select2 || select3 || select4)) {
            return;
        }

        if (detailAdapter == null) return;
        HashMap<String, Object> map = new HashMap<>();

        // Built as a comma list. For example, with select1 and select3 on, it becomes ",0,2", and
        // currnetType becomes "0,2".
        String minuteType = "";
        if (select1) {
            minuteType += "" + "," + 0;
        }
        if (select2) {
            minuteType += "," + 1;
        }
        if (select3) {
            minuteType += "," + 2;
        }
        if (select4) {
            minuteType += "," + 3;
        }

        // When only all is selected, minuteType stays empty and currnetType is cleared, so a later
        // month pick or clear asks for all types too.
        if (minuteType.startsWith(",")) { // 以，开头
            // Drops only the leading comma.
            currnetType = minuteType.substring(1, minuteType.length());
        } else {
            currnetType = null;
        }// 当前获取的type

        // With select0 on, the other flags are false, so no "type" key is sent.
        if (!select0) {  // 不是全部
            map.put("type", currnetType);
        }

        // Carries the current month filter into the type update.
        if (!TextUtils.isEmpty(mData)) {
            map.put("dateTime", mData);
        }
        detailAdapter.update(map);

        // Dismissal runs after the update and hides mBackLt through the dismiss listener.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * Changes only on submit, so chooseDate reuses the last submitted type, not options toggled
     * but not yet submitted.
     */
    private String currnetType;

    /**
     * Rebuilds the filter from currnetType and mData on a month pick or clear; empty values are
     * left out, and an empty map asks for all records.
     */
    private void chooseDate() {
        if (detailAdapter == null) return;
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(currnetType)) {
            map.put("type", currnetType);
        }

        if (!TextUtils.isEmpty(mData)) {
            map.put("dateTime", mData);
        }
        detailAdapter.update(map);
    }

}
