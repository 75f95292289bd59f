/*
 * Shows a list of TagBean items as rows that the user can tick on and off, keeping the tick in
 * each bean's checked flag rather than in the views. getData and getNames later read the same list
 * to build comma-joined strings of the ticked ids or names. The list is the caller's own List
 * object, so taps change beans the caller can see.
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
import com.fenvozo.doctor.entity.TagBean;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.MyHolder> {

    Activity context;
    List<TagBean> listBeans;
    public interface onSwipeListener {
        void onEdit(int pos);
        void onNum(int pos,int number);
    }

    public onSwipeListener mOnSwipeListener;

    public TagListAdapter(Activity context, List<TagBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagListAdapter.MyHolder holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_tag_list_dialog_item, parent, false));
        return holder;
    }
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TagBean listBean = listBeans.get(position);
        holder.mTagTv.setText(listBean.name);
        // A new listener is set on every bind and captures this bind's bean, so a reused row never
        // toggles the bean it showed before.
        holder.mMainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listBean.checked = !listBean.checked;
                holder.mCheckIv.setSelected(listBean.checked);
            }
        });
        // The selected state is restored from the bean on each bind, because a reused row would
        // otherwise keep the tick of the item it showed before.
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
        // number counts ticked items so that an empty selection returns null rather than an empty
        // string, and callers must handle null. Example: ticked ids 3 and 7 build "3,7,", and the
        // trailing comma is cut to give "3,7".
        int number = 0;
        StringBuffer buffer=new StringBuffer();
        for (TagBean dataBean : listBeans) {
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
     * Joins names the same way getData joins ids. A name that itself contains a comma can't be
     * told apart from the separator in the result.
     */
    public String getNames() {
        int number = 0;
        StringBuffer buffer=new StringBuffer();
        for (TagBean dataBean : listBeans) {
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
