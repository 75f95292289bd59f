package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.DrugListBean;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.view.CountView;

import java.util.List;

/**
 * The drug lines of an order under review. While the order waits for review (status 1 or 5) a
 * row's count can be changed and a tap on the row opens its dosage editor; otherwise the rows only
 * show.
 */
public class OrderInfoAdapter extends CommonAdapter<DrugListBean> {

    private static final String[] SLOTS = {"早", "中", "晚", "睡前"};

    private final boolean editable;
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onNum(int pos, int num); // 修改数量

        void onTouch(int pos); // 编辑用法用量
    }

    public OrderInfoAdapter(Activity context, List<DrugListBean> list, int status) {
        super(context, R.layout.adapter_order_info_item, list);
        editable = status == 1 || status == 5;
    }

    public void setOnEditListener(onSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    @Override
    protected void convert(ViewHolder holder, DrugListBean listBean, final int position) {
        holder.setText(R.id.name_tv, listBean.name + " " + listBean.generalName + " " + listBean.packingName);
        holder.setText(R.id.price_tv, "￥" + listBean.price);
        ImageView pictureIv = holder.getView(R.id.picture_iv);
        LoadImageUtils.loadImage(mContext, LoadImageUtils.imageUrl(listBean.images), pictureIv);
        holder.setText(R.id.describ_tv, describe(listBean));
        holder.setVisible(R.id.memo_tv, !TextUtils.isEmpty(listBean.memo));
        holder.setText(R.id.memo_tv, "备注：" + listBean.memo);
        holder.setText(R.id.buy_num_tv, "×" + listBean.buySum);
        holder.setVisible(R.id.buy_num_tv, !editable);
        holder.setVisible(R.id.count_view, editable);
        CountView countView = holder.getView(R.id.count_view);
        countView.setNumView(listBean.buySum);
        countView.setMaxValue(listBean.maxNum);
        countView.setOnChangeListener(new CountView.OnChangeListener() {
            @Override
            public void change(int num) {
                mOnSwipeListener.onNum(position, num);
            }
        });
        holder.getConvertView().setOnClickListener(editable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSwipeListener.onTouch(position);
            }
        } : null);
    }

    /**
     * The dosage as "一天2次 早1片 晚1片 服用5天"; type "0".."3" is 1 to 4 times a day from the
     * morning, "4" once at bedtime. A line not yet edited has no type and shows "未编辑用法用量".
     */
    private String describe(DrugListBean listBean) {
        if (TextUtils.isEmpty(listBean.drugType) || TextUtils.isEmpty(listBean.drugDays)) {
            return "未编辑用法用量";
        }
        String[] doses = {listBean.qd, listBean.zw, listBean.ws, listBean.hs};
        boolean bedtime = TextUtils.equals(listBean.drugType, "4");
        int times = bedtime ? 1 : Integer.parseInt(listBean.drugType) + 1;
        // One time a day is the morning, two the morning and evening, three adds noon, four bedtime.
        int[][] slots = {{0}, {0, 2}, {0, 1, 2}, {0, 1, 2, 3}};
        StringBuilder text = new StringBuilder("一天" + times + "次");
        for (int slot : bedtime ? new int[]{3} : slots[times - 1]) {
            text.append(" ").append(SLOTS[slot]).append(doses[slot]).append(listBean.drugUnit);
        }
        return text.append(" 服用").append(listBean.drugDays).append("天").toString();
    }
}
