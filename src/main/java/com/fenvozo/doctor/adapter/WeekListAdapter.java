/*
 * Shows a list of WeekBean items as rows that can each be ticked on and off, storing the tick in
 * the bean's checked flag. The row at index beginNum is shown disabled. getData and getNames turn
 * the ticked beans into comma-joined strings of ids or names, reading the same caller-owned list
 * that taps changed.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.WeekBean;

import java.util.List;

public class WeekListAdapter extends RecyclerView.Adapter<WeekListAdapter.MyHolder> {

    Activity context;
    List<WeekBean> listBeans;
    /**
     * Index of the row whose views are disabled, counted from 0. A value outside 0 to size minus 1
     * disables no row.
     */
    int beginNum;
    public interface onSwipeListener {
        void onEdit(int pos);
        void onNum(int pos,int number);
    }

    public onSwipeListener mOnSwipeListener;

    public WeekListAdapter(Activity context, List<WeekBean> listBeans,int beginNum) {
        this.context = context;
        this.listBeans = listBeans;
        this.beginNum = beginNum;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WeekListAdapter.MyHolder holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_week_list_dialog_item, parent, false));
        return holder;
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        WeekBean listBean = listBeans.get(position);
        holder.mTagTv.setText(listBean.name);
        // Both branches are needed because holders are reused: without the else, a row reused from
        // position beginNum would stay disabled. Example: beginNum 2 disables only the third row.
        if (beginNum == position) {
            // Android does not run a disabled view's click listener on a tap, so the bean at
            // beginNum keeps whatever checked value it came with.
            holder.mMainLt.setEnabled(false);
            holder.mCheckIv.setEnabled(false);
        }else {
            holder.mMainLt.setEnabled(true);
            holder.mCheckIv.setEnabled(true);
        }
        // The listener is replaced on each bind and captures this bind's bean. It toggles the
        // bean's checked flag and the selected state of mCheckIv together.
        holder.mMainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listBean.checked = !listBean.checked;
                holder.mCheckIv.setSelected(listBean.checked);
            }
        });
        // The selected state is set from the bean so a reused row shows this item's tick, not the
        // last item's.
        holder.mCheckIv.setSelected(listBean.checked);


    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_tv)
        TextView mTagTv;
        @BindView(R.id.check_tv)
        TextView mCheckIv;
        @BindView(R.id.main_lt)
        RelativeLayout mMainLt;


        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
    // 获取选中项的 id，逗号分隔
    public String getData() {
        // With nothing ticked the result is null, not an empty string. Example: ticked ids 1 and 5
        // give "1,5,", and the last comma is removed to leave "1,5".
        int number = 0;
        StringBuffer buffer=new StringBuffer();
        for (WeekBean dataBean : listBeans) {
            if (dataBean.checked) {
                number++;
                buffer.append(dataBean.id);
                buffer.append(",");
            }
        }
        if (number == 0) {
            return null;
        }
        String s = buffer.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.lastIndexOf(","));
        }
        return s;
    }
    /**
     * Joins names the same way getData joins ids. A comma inside a name looks like a separator in
     * the result.
     */
    public String getNames() {
        int number = 0;
        StringBuffer buffer=new StringBuffer();
        for (WeekBean dataBean : listBeans) {
            if (dataBean.checked) {
                number++;
                buffer.append(dataBean.name);
                buffer.append(",");
            }
        }
        if (number == 0) {
            return null;
        }
        String s = buffer.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.lastIndexOf(","));
        }
        return s;
    }
    private double stringTodoble(String dataBean) {
        double rishu = 0;
        rishu = Double.parseDouble(dataBean);
        return rishu;
    }

}
