/*
 * Shows prescribed drugs as rows with picture, name, dosage, price, quantity and an optional memo.
 * Each bind reads one DrugListBean. When the bean has no drugType, the row shows an add-dosage
 * button. Otherwise it shows a dosage sentence built from the type code and the morning, noon,
 * evening and bedtime amounts. Tapping the button or the dosage text passes the row position and
 * bean to the listener's onEdit. The list is held by reference and replaced as a whole through
 * update.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;

import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.MyHolder> {
    Activity context;
    List<DrugListBean> listBeans;

    public CarListAdapter(Activity context, List<DrugListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Swaps in the new list and redraws every row, since no finer-grained change is reported.
     */
    public void update(List<DrugListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
    public List<DrugListBean> getData() {
        this.listBeans = listBeans;
        return listBeans;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_prescribe_detail_item, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The position captured here at bind time is what the click handlers pass on to onEdit.
        final DrugListBean listBean = listBeans.get(position);

        holder.mNameTv.setText(listBean.name + listBean.generalName + listBean.packingName);
        // An empty or null drugType means no dosage has been set yet, so only the add button is
        // shown.
        if (TextUtils.isEmpty(listBean.drugType)){
            holder.addDescTv.setVisibility(View.VISIBLE);//添加用法用量按钮
            holder.mDescribTv.setVisibility(View.GONE);//添加用法用量文字隐藏操作
        }else {
            holder.addDescTv.setVisibility(View.GONE);
            String dosageText = "";
            // Each type code picks which amounts appear: "0" morning only, "1" morning and
            // evening, "2" adds noon, "3" adds bedtime, "4" bedtime only; e.g. "1" gives 一天2次
            // 早<qd><unit> 晚<ws><unit> 服用<days>天. Any other code leaves the text empty but still
            // visible.
            if (TextUtils.equals(listBean.drugType,"0")){
                //每天1次 早
                dosageText = "一天" + 1 + "次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
            }else if (TextUtils.equals(listBean.drugType,"1")){
                //每天2次
                dosageText = "一天" + 2 + "次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
            }else if (TextUtils.equals(listBean.drugType,"2")){
                //每天3次
                dosageText = "一天" + 3 + "次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
            }else if (TextUtils.equals(listBean.drugType,"3")){
                //每天4次
                dosageText = "一天" + 4 + "次 早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
            }else if (TextUtils.equals(listBean.drugType,"4")){
                //每天1次
                dosageText = "一天" + 1 + "次 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
            }
            // Each amount is parsed by stringTodoble and then formatted by NumUtils.getNumStr, so
            // a null or non-numeric amount stops the bind with an exception.
            holder.mDescribTv.setText(dosageText);//展示用法用量文字
            holder.mDescribTv.setVisibility(View.VISIBLE);
        }
        holder.mPriceTv.setText("￥" + listBean.price);
        holder.mNumTv.setText("x" + listBean.buySum);
        // Only the first of the comma-separated image paths is shown; a full address is used as it is.
        LoadImageUtils.loadImage(context, LoadImageUtils.imageUrl(listBean.images), holder.mPictureIv);
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous row's memo state.
        if (TextUtils.isEmpty(listBean.memo)) {
            holder.mMemoTv.setVisibility(View.GONE);
        } else {
            holder.mMemoTv.setText("备注：" + listBean.memo);
            holder.mMemoTv.setVisibility(View.VISIBLE);
        }

        // Both tap targets send the same edit request, so a dosage can be set from the button and
        // changed later from the text.
        holder.addDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onEdit(position,listBean);
                }
            }
        });

        holder.mDescribTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onEdit(position,listBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * 将String转换成double
     * @param str 字符串
     * @return double类型
     */
    private double stringTodoble(String str){
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // non-numeric text, and this method catches neither.
        double price = Double.parseDouble(str);
        return price;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.picture_iv)
        ImageView mPictureIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.describ_tv)
        TextView mDescribTv;//用法用量文字显示
        @BindView(R.id.memo_tv)
        TextView mMemoTv;//备注
        @BindView(R.id.price_tv)
        TextView mPriceTv;//价格
        @BindView(R.id.num_tv)
        TextView mNumTv;//数量
        @BindView(R.id.add_desc_tv)
        TextView addDescTv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // CarListAdapter$MyHolder_ViewBinding, which throws if any of the listed ids is
            // missing from the row layout.
            ButterKnife.bind(this, itemView);
        }

    }


    public interface onSwipeListener {
        void onEdit(int pos , DrugListBean drugListBean);
    }

    /**
     * Public and nullable; both tap handlers skip the callback while it is null.
     */
    public onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    /**
     * Rows read this field at click time, so rows that are already bound use the new listener
     * without being rebound.
     */
    public void setOnEditListener(onSwipeListener mOnEditListener) {
        this.mOnSwipeListener = mOnEditListener;
    }
}
