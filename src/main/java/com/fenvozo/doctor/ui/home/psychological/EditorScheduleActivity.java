/*
 * Sets up a schedule-editing screen: the header gets a title, a right-hand label and a back icon.
 * The list below the calendar is filled through a CommonAdapter with one row for each entry of a
 * fixed four-item list. The calendar views are bound from the layout but not configured here.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

//编辑日程
public class EditorScheduleActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected HeaderView getHeaderView() {
        return this.mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_editor_my_schedule;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("请选择项目");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("全选");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // Four identical entries give four rows of the item layout.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            datas.add("1");
        }

        // A vertical LinearLayoutManager stacks the rows; a RecyclerView with no layout manager
        // lays out nothing.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new CommonAdapter<String>(EditorScheduleActivity.this, R.layout.adapter_editor_my_schedule_item_layout, datas) {
            @Override
            protected void convert(ViewHolder holder, String o, final int position) {
                TextView call_tv = holder.getView(R.id.call_tv);
                TextView patient_tv = holder.getView(R.id.patient_tv);
            }
        });
    }
}
