/*
 * Shows one row per day from a list of WeekTimeBean, with weekday, day and lunar text, and lets
 * the user pick a day. The pick is held twice: in each bean's isKick field and in the isKick
 * array, which needs an entry for every position. A tap clears both for all items, marks the
 * tapped one, redraws every row and reports the position and the bean's date to mOnSwipeListener.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.WeekTimeBean;

import java.util.List;

public class WeekTimeAdapter extends RecyclerView.Adapter<WeekTimeAdapter.MyHolder> {


    Activity context;
    private List<WeekTimeBean> listBeans;

    private String showType;
    /**
     * This is the caller's array, stored as given, and taps write into it.
     */
    private boolean isKick[];
    public interface onSwipeListener {
        void onDate(int position, String date);
    }

    public onSwipeListener mOnSwipeListener;

    public WeekTimeAdapter(Activity context, List<WeekTimeBean> listBeans, String showType, boolean []isKick) {
        this.context = context;
        this.listBeans = listBeans;
        this.showType = showType;
        this.isKick = isKick;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyHolder myHolder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_week_time_layout, parent, false));
        return myHolder;
    }
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final WeekTimeBean weekTimeBean = listBeans.get(position);
        holder.mWeekTv.setText(weekTimeBean.week);
        holder.mDayTv.setText(weekTimeBean.day);
        holder.mLunarTv.setText(weekTimeBean.lunar);
        holder.mTypeTv2.setText(weekTimeBean.day);
        // A showType other than "0" or "1" skips both branches, so the icon keeps the visibility
        // from the layout or from the item this holder showed before.
        if (TextUtils.equals(showType,"0")) {
            holder.mHasScheduleIv.setVisibility(TextUtils.equals(weekTimeBean.isReserve,"1")?View.VISIBLE:View.GONE);
        }else if (TextUtils.equals(showType,"1")){
            holder.mHasScheduleIv.setVisibility(TextUtils.equals(weekTimeBean.hasSchedule,"1")?View.VISIBLE:View.GONE);
        }
        // Both branches set a color so reused holders lose the old one. Only position 0 gets
        // main_color.
        if (position == 0) {
            holder.mDayTv.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.mTypeTv2.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            holder.mDayTv.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.mTypeTv2.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // The picked day shows mTypeTv2 in place of the mTypeTv1 layout. Example: with isKick
        // {false, true, false}, only the second row shows mTypeTv2. An array shorter than the list
        // throws ArrayIndexOutOfBoundsException here.
        if (isKick[position]) {
            holder.mTypeTv1.setVisibility(View.GONE);
            holder.mTypeTv2.setVisibility(View.VISIBLE);
        }else {
            holder.mTypeTv1.setVisibility(View.VISIBLE);
            holder.mTypeTv2.setVisibility(View.GONE);
        }
        holder.mMainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps a single pick. Example: tapping position 2 turns
                // {true, false, false} into {false, false, true}.
                for (int i = 0; i < listBeans.size(); i++) {
                    listBeans.get(i).isKick = false;
                    isKick[i] = false;
                }
                weekTimeBean.isKick = true;
                isKick[position] = true;
                // A full refresh is needed because the previously picked row must also swap its
                // views back.
                notifyDataSetChanged();
                // mOnSwipeListener must be set through setOnEditListener before any tap, since it
                // is called without a null check.
                mOnSwipeListener.onDate(position,weekTimeBean.date);
            }
        });
    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void update(List<WeekTimeBean> list, boolean []isKick) {
        this.listBeans = list;
        this.isKick = isKick;
        notifyDataSetChanged();
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.week_tv)
        TextView  mWeekTv;
        @BindView(R.id.lunar_tv)
        TextView  mLunarTv;
        @BindView(R.id.day_tv)
        TextView  mDayTv;
        @BindView(R.id.type_tv1)
        RelativeLayout  mTypeTv1;
        @BindView(R.id.type_tv2)
        TextView  mTypeTv2;
        @BindView(R.id.main_lt)
        LinearLayout mMainLt;
        @BindView(R.id.hasSchedule_iv)
        ImageView mHasScheduleIv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
