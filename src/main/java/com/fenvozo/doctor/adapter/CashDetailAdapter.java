/*
 * Lists the current doctor's account transactions, loaded page by page through getCall and grouped
 * by date. convertView shows a date header only on the first row of each date. It signs and
 * colours the amount by credit or debit and labels transaction types 0 to 3. After each load the
 * empty-state layout is toggled, and update swaps the query map and reloads.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.CashDetailBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.utils.NumUtils;

import java.util.HashMap;

import retrofit2.Call;

public class CashDetailAdapter extends BaseListAdapter<CashDetailBean> {


    HashMap<String, Object> options = new HashMap<>();
    RelativeLayout mNoDataLt;

    public CashDetailAdapter(Activity activity, RelativeLayout mNoDataLt) {
        super(activity, false);
        options = new HashMap<>();
        this.mNoDataLt = mNoDataLt;
        // mNoDataLt is assigned before refresh(null), so loadComplete can use it even during this
        // first refresh.
        refresh(null);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_cash_details_item2;
    }

    @Override
    public void convertView(ViewHolder vh, CashDetailBean item, int position) {
        // The header is hidden first so that a recycled row does not keep a header it no longer
        // needs.
        vh.getView(R.id.header_lt).setVisibility(View.GONE);
        TextView mPriceTv = vh.getView(R.id.price_tv);
        CashDetailBean preBean = null;
        // A previous bean exists only for a position above 0 within the data. For dates A, A, B,
        // headers show at positions 0 and 2.
        if (mDatas.size() - 1 >= position && position != 0) {
            preBean = mDatas.get(position - 1);
        }

        if (preBean == null || !TextUtils.equals(preBean.date, item.date)) {
            vh.getView(R.id.header_lt).setVisibility(View.VISIBLE);

        }
        // Header totals come from the row's own bean. Because the header is visible only on the
        // first row of a date, that row supplies the values shown.
        vh.setText(R.id.header_income, "收入 ￥" + NumUtils.getNumStr(item.money));
        vh.setText(R.id.header_num, item.num + "笔");
        vh.setText(R.id.header_time, item.date);
        // A credit above 0 shows as "+credit" in red. Otherwise debit is shown with a minus sign,
        // so credit 0 and debit 50 give "-50".
        if (item.credit > 0) {
            mPriceTv.setText("+" + item.credit);
            mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_red));
        } else {
            mPriceTv.setText("-" + item.debit);
            mPriceTv.setTextColor(mContext.getResources().getColor(R.color.color_008765));

        }

        // Types outside 0 to 3 set neither the label nor the icon, so those views keep what a
        // recycled row held.
        if (item.type == 0) {
            vh.setText(R.id.type_tv, "挂号费");
            vh.setImageResource(R.id.type_iv,R.mipmap.ic_cash_details_type3_bg);
        } else if (item.type == 1) {
            vh.setText(R.id.type_tv, "在线问诊");
            vh.setImageResource(R.id.type_iv,R.mipmap.ic_cash_details_type1_bg);
        }else if (item.type == 2) {
            vh.setText(R.id.type_tv, "心理咨询");
            vh.setImageResource(R.id.type_iv,R.mipmap.ic_cash_details_type4_bg);
        }else if (item.type == 3) {
            vh.setText(R.id.type_tv, "提现");
            vh.setImageResource(R.id.type_iv,R.mipmap.ic_cash_details_type2_bg);
        }
        vh.setText(R.id.name_tv, item.name);
        vh.setText(R.id.time_tv, item.createTime);
    }

    @Override
    protected void loadComplete(boolean success) {
        super.loadComplete(success);
        // The empty-state layout is visible when the data is null or empty, and hidden otherwise.
        if (mDatas != null && !mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.GONE);
        } else {
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Call<BaseListModel<CashDetailBean>> getCall(int num) {
        // num is sent as "current" with a fixed page size of 10. These keys are written into
        // whatever map options holds at the time.
        options.put("doctorId", MApplication.getInstance().ownId);
        options.put("current", num);
        options.put("size", 10);
        return NetworkRequest.getInstance().getDoctorDepositDetail(options);
    }

    /**
     * The caller's map is stored by reference, so later getCall calls add doctorId, current and
     * size to that map.
     */
    public void update(HashMap<String, Object> options) {
        this.options = options;
        refresh(null);
    }
}
