/*
 * Shows a paged list of the doctor's drug orders, filtered by a status string, with patient name,
 * order number, content and a state text. The constructor loads the first page. getCall builds
 * each ten-item page request from ownId and the status, and loadComplete toggles the empty layout
 * after a load. Tapping a row opens PrescripDetailsActivity with the order's name, orderId and
 * memberId.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.OrderInfoBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.ui.home.prescription.PrescripDetailsActivity;

import retrofit2.Call;

/**
 * The doctor's drug orders of one review status ("0" waiting, "1" reviewed); a row opens the
 * order's details.
 */
public class OrderListAdapter extends BaseListAdapter<OrderInfoBean> {

    /**
     * Sent with every page request as the filter. Each row's own numeric status decides its label.
     */
    private String status;
    private RelativeLayout mNoDataLt;

    /**
     * refresh(null) loads the first page as soon as the adapter is built.
     */
    public OrderListAdapter(Activity context, String status, RelativeLayout mNoDataLt) {
        super(context, false);
        this.status = status;
        this.mNoDataLt = mNoDataLt;
        // mNoDataLt is set before this first load so that loadComplete can use it.
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final OrderInfoBean orderBean, int position) {
        holder.setText(R.id.name_tv, orderBean.memberName);
        holder.setText(R.id.ordersn_tv, "订单编号：" + orderBean.orderNumber);
        holder.setText(R.id.content_tv, orderBean.memberContent);
        // The same state texts as the order's details.
        String state = "审核通过";
        // Status 1 reads 待审核, 5 reads 后台审核未通过 and 3 reads 审核未通过. Any other value, for example 2,
        // keeps 审核通过.
        if (orderBean.status == 1) {
            state = "待审核";
        } else if (orderBean.status == 5) {
            state = "后台审核未通过";
        } else if (orderBean.status == 3) {
            state = "审核未通过";
        }
        holder.setText(R.id.state_tv, state);
        // orderBean is final, so the listener captures this row's order. Each bind replaces the
        // listener, so a reused row opens the order it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PrescripDetailsActivity.class);
                intent.putExtra("name", orderBean.memberName);
                intent.putExtra("orderId", orderBean.orderId);
                intent.putExtra("memberId", orderBean.memberId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadComplete(boolean isRefresh) {
        super.loadComplete(isRefresh);
        // Expects mDatas to be non-null once a load completes. Shows the empty layout when it
        // holds no orders.
        mNoDataLt.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_order_list_item;
    }

    @Override
    public Call<BaseListModel<OrderInfoBean>> getCall(int page) {
        // Requests page page, ten per page, for the doctor's own id and this adapter's status.
        return NetworkRequest.getInstance().getDrugOrderList(MApplication.getInstance().ownId, status, page, 10);
    }
}
