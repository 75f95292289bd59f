/*
 * Shows the drugs of an earlier prescription as rows the user can tick and change in quantity,
 * then serializes the ticked ones. Each row shows the drug name, a dosage text built from drugType
 * and the per-time doses, a picture and a CountView quantity. Changing the quantity recomputes the
 * days of supply on the bean and redraws the row. The adapter edits the DrugListBean objects of
 * the list it was given in place, and getData reads their isChecked, buySum and dose fields.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.view.CountView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastMedicalAdapter extends RecyclerView.Adapter<LastMedicalAdapter.MyHolder> {
    Activity         context;
    List<DrugListBean> listBeans;

    public LastMedicalAdapter(Activity context, List<DrugListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Row taps and quantity changes call this listener without a null check, so it must be set
     * before the first such event.
     */
    public onSwipeListener mOnSwipeListener;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_prescribe_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final DrugListBean listBean = listBeans.get(position);
        holder.mNameTv.setText(listBean.name + " " + listBean.generalName + " " + listBean.packingName);
        String describ = "";
        // drugType selects the schedule: "0" morning only, "1" morning and evening, "2" adds noon,
        // "3" adds bedtime, "4" bedtime only. Each dose is the parsed qd, zw, ws or hs value
        // followed by drugUnit, and the text ends with drugDays. Any other drugType leaves the
        // text empty.
        if (TextUtils.equals(listBean.drugType, "0"))
            describ = "一日" + "1" + "次 " + "早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
        else if (TextUtils.equals(listBean.drugType, "1"))
            describ = "一日" + "2" + "次 " + "早" + NumUtils.getNumStr((stringTodoble(listBean.qd))) + listBean.drugUnit
                    + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
        else if (TextUtils.equals(listBean.drugType, "2"))
            describ = "一日" + "3" + "次 " + "早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit
                    + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
        else if (TextUtils.equals(listBean.drugType, "3"))
            describ = "一日" + "4" + "次 " + "早" + NumUtils.getNumStr(stringTodoble(listBean.qd)) + listBean.drugUnit + " 中" + NumUtils.getNumStr(stringTodoble(listBean.zw)) + listBean.drugUnit
                    + " 晚" + NumUtils.getNumStr(stringTodoble(listBean.ws)) + listBean.drugUnit + " 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
        else if (TextUtils.equals(listBean.drugType, "4"))
            describ = "一日1次 睡前" + NumUtils.getNumStr(stringTodoble(listBean.hs)) + listBean.drugUnit + " 服用" + listBean.drugDays + "天";
        holder.mDescribTv.setText(describ);
        holder.mCountView.setNumView(listBean.buySum);
        LoadImageUtils.loadImage(context, listBean.images, holder.mPictureIv);
        holder.mContentLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onEdit(position);
            }
        });
        holder.mCountView.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int num) {
                mOnSwipeListener.onNum(position, num);
                // Days of supply = packingSpecification × quantity × drugSpecification ÷ (qd + zw
                // + ws + hs). All four doses are parsed, so each must be a numeric string.
                // Example: packingSpecification "10", quantity 3, drugSpecification 1 and doses 1,
                // 0, 1, 0 give 30 ÷ 2 = 15.
                String drugDays = NumUtils.getNumStr2(stringTodoble(listBean.packingSpecification) * num * listBean.drugSpecification / (stringTodoble(listBean.qd) + stringTodoble(listBean.zw) + stringTodoble(listBean.ws) + stringTodoble(listBean.hs)));
                listBean.buySum = num;
                listBean.drugDays = drugDays;
                // A quantity of zero also unticks the row, so getData leaves the drug out.
                if (num == 0) {
                    holder.mCheckIv.setChecked(false);
                    listBean.isChecked = false;
                }
                // Rebinding the row redraws the dosage text with the new drugDays.
                LastMedicalAdapter.this.notifyItemChanged(position);
            }
        });
        holder.mCheckIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listBean.isChecked = isChecked;
                // A row cannot stay ticked while its quantity is zero, so both the box and the
                // bean are reset.
                if (holder.mCountView.getNumber() == 0) {
                    holder.mCheckIv.setChecked(false);
                    listBean.isChecked = false;
                }
            }
        });
        // The listener is attached before the saved state is restored, so on a reused holder only
        // this bean's listener fires. setNumView above has already set the count that listener
        // checks.
        holder.mCheckIv.setChecked(listBean.isChecked);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public LastMedicalAdapter.onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(LastMedicalAdapter.onSwipeListener onDeleteListener) {
        this.mOnSwipeListener = onDeleteListener;
    }

    public interface onSwipeListener {
        void onEdit(int pos);

        void onNum(int pos, int num);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_iv)
        CheckBox       mCheckIv;
        @BindView(R.id.picture_iv)
        ImageView      mPictureIv;
        @BindView(R.id.name_tv)
        TextView       mNameTv;
        @BindView(R.id.describ_tv)
        TextView       mDescribTv;
        @BindView(R.id.count_view)
        CountView      mCountView;
        @BindView(R.id.content_lt)
        RelativeLayout mContentLt;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through
            // LastMedicalAdapter$MyHolder_ViewBinding, and a missing or mistyped view makes this
            // call throw.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns a JSON array string with one object per ticked drug, carrying its id, quantity as
     * num, schedule, days, four doses and memo. Returns null when nothing is ticked.
     */
    public String getData() {
        JSONArray array = new JSONArray();
        int count = 0;
        for (DrugListBean temp : listBeans) {
            if (temp.isChecked) {
                count++;
                try {
                    JSONObject object = new JSONObject();
                    object.put("drugId", temp.id);
                    object.put("num", temp.buySum);
                    object.put("drugType", temp.drugType);
                    object.put("drugDays", temp.drugDays);
                    object.put("qd", temp.qd);
                    object.put("zw", temp.zw);
                    object.put("ws", temp.ws);
                    object.put("hs", temp.hs);
                    object.put("memo", temp.memo);
                    array.put(object);
                } catch (JSONException e) {

                }
            }
        }
        if (count == 0) {
            return null;
        } else
            return array.toString();
    }

    /**
     * Double.parseDouble throws NumberFormatException on a non-numeric string and
     * NullPointerException on null, so every dose passed here must be set.
     */
    private double stringTodoble(String data) {
        return Double.parseDouble(data);
    }
}
