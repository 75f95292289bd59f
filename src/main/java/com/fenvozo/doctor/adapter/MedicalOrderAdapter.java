/*
 * Binds each drug of an order to one row of adapter_medical_order_item. The list is the caller's
 * and is shown as given.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.List;

/**
 * The drugs of a drug order: picture, name, how many days they last, price and count.
 */
public class MedicalOrderAdapter extends CommonAdapter<DrugListBean> {

    public MedicalOrderAdapter(Activity context, List<DrugListBean> list) {
        super(context, R.layout.adapter_medical_order_item, list);
    }

    @Override
    protected void convert(ViewHolder holder, DrugListBean drug, int position) {
        ImageView picture = holder.getView(R.id.picture_iv);
        LoadImageUtils.loadImage(mContext, LoadImageUtils.imageUrl(drug.images), picture);
        // Joins name, generic name and packing with spaces. A null part prints as "null".
        holder.setText(R.id.name_tv, drug.name + " " + drug.generalName + " " + drug.packingName);
        // Prints days as "服用N天", so 7 gives "服用7天". A null value leaves the line empty.
        holder.setText(R.id.describ_tv, drug.drugDays == null ? "" : "服用" + drug.drugDays + "天");
        holder.setText(R.id.price_tv, "￥" + drug.price);
        // A buySum of 3 shows as "x3".
        holder.setText(R.id.num_tv, "x" + drug.buySum);
    }
}
