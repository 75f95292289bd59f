/*
 * Shows a list of chosen drugs as RecyclerView rows, each with an image, name, dosage summary,
 * optional memo, price and a quantity counter capped at the item's maximum. onBindViewHolder
 * builds the dosage text from drugType and the per-time amounts. Counter changes and row taps are
 * passed, with the row position, to the one listener set through setOnEditListener. The adapter
 * keeps the caller's list reference, so changes to that list show up on the next bind.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.view.CountRectView;

import java.util.List;

public class CarMedicalAdapter extends RecyclerView.Adapter<CarMedicalAdapter.MyHolder> {


    List<DrugListBean> listBeans;
    Activity context;

    public CarMedicalAdapter(Activity context, List<DrugListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_prescribe_choosed_pop_item, parent, false));
    }




    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The bind-time position is also captured by both click handlers below.
        DrugListBean listBean = listBeans.get(position);
        holder.mNameTv.setText(listBean.name + " " + listBean.generalName + " " + listBean.packingName);
        //早中晚睡
        String describ;
        // drugType "0" to "4" selects how many doses a day and which times are listed. "0" is
        // morning only, "1" morning and evening, "2" adds noon, "3" adds bedtime, "4" is bedtime
        // only; any other value leaves the text empty. Amounts are formatted by NumUtils.getNumStr
        // and each is followed by drugUnit and the day count.
        if (TextUtils.equals(listBean.drugType, "0")) {
            describ = "一天1次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
         } else if (TextUtils.equals(listBean.drugType, "1")) {
            describ = "一天2次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit +
                    " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";

         } else if (TextUtils.equals(listBean.drugType, "2")) {
            describ = "一天3次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit +
                    " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit +
                    " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit
                    + " 服用" + listBean.drugDays + "天";

         } else if (TextUtils.equals(listBean.drugType, "3")) {
            describ = "一天4次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit +
                    " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit +
                    " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit +
                    " 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit
                    + " 服用" + listBean.drugDays + "天";

         } else if (TextUtils.equals(listBean.drugType, "4")) {
            describ = "一天1次 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit
                    + " 服用" + listBean.drugDays + "天";

         } else {
            describ = "";

         }
        holder.mDescribTv.setText(describ);
        // Visibility is set in both branches because holders are recycled, and a row without a
        // memo must not keep the previous row's memo.
        if (!TextUtils.isEmpty(listBean.memo)) {
            holder.mMemoTv.setText("备注：" + listBean.memo);
            holder.mMemoTv.setVisibility(View.VISIBLE);
        } else {
            holder.mMemoTv.setVisibility(View.GONE);
        }
        holder.mPriceTv.setText("￥" + listBean.price);
        holder.mCountView.setNumView(listBean.buySum);
        holder.mCountView.setMaxValue(listBean.maxNum);
        // Only the first of the item's comma-separated image paths is shown.
        LoadImageUtils.loadImage(context, LoadImageUtils.imageUrl(listBean.images), holder.mPictureIv);
        // Every bind attaches a fresh listener that replaces the recycled holder's old one.
        // mOnSwipeListener is called directly, so setOnEditListener must be called before the user
        // can change a count or tap a row.
        holder.mCountView.setOnChangeListener(new CountRectView.OnChangeListener() {
            @Override
            public void change(int num) {
                mOnSwipeListener.onNum(position, num);
            }
        });
        holder.mMainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onEdit(position, listBean);

            }
        });
    }

    /**
     * Double.parseDouble throws on null or non-numeric text, so every amount field that the chosen
     * drugType reads (qd, zw, ws, hs) must hold a number.
     */
    private double stringTodoble(String num) {
        return Double.parseDouble(num);
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView, and each id must exist in
     * adapter_prescribe_choosed_pop_item.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_iv)
        ImageView mPictureIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.describ_tv)
        TextView mDescribTv;
        @BindView(R.id.memo_tv)
        TextView mMemoTv;
        @BindView(R.id.price_tv)
        TextView mPriceTv;
        @BindView(R.id.count_view)
        CountRectView mCountView;
        @BindView(R.id.main_lt)
        RelativeLayout mMainLt;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    /**
     * onEdit receives the position and bean of a tapped row, and onNum receives the position and
     * the counter's new value.
     */
    public interface onSwipeListener {

        void onEdit(int pos, DrugListBean listBean);//编辑方法

        void onNum(int pos, int num);//修改数量方法


    }

    /**
     * Public, so it can also be set directly. setOnEditListener and getOnEditListener read and
     * write this same field.
     */
    public onSwipeListener mOnSwipeListener;

    public void setOnEditListener(onSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }


}
