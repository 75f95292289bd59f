/*
 * Shows one drug order, identified by an id passed in the launching Intent, and lets the doctor
 * withdraw it while it is unpaid. initData reads the extras and starts two independent requests.
 * One decides whether the prescription entry is shown. The other loads the order into orderBean
 * and then calls setData to fill the price, status, freight, memo and list views. onViewClicked
 * reads the shared orderBean, orderId and orderType. It either withdraws the order through an
 * endpoint chosen by orderType, opens the prescription screen, or closes the activity.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MedicalOrderAdapter;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.MedicalOrderBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.MedicalPrescriptionActivity;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.view.HeaderView;

/**
 * 描述：订单列表
 */
public class MedicalOrderListActivity extends BaseTopbarActivity {

    /**
     * Views are assigned by MedicalOrderListActivity_ViewBinding and set back to null by its
     * unbind().
     */
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.total_price_tv)
    TextView mTotalPriceTv;
    @BindView(R.id.button_tv)
    TextView mButtonTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.medical_price_tv)
    TextView mMedicalPriceTv;
    @BindView(R.id.freight_tv)
    TextView mFreightTv;
    @BindView(R.id.memo_tv)
    TextView mMemoTv;
    @BindView(R.id.memo_lt)
    LinearLayout mMemoLt;
    @BindView(R.id.status_tv)
    TextView mStatusTv;
    @BindView(R.id.freight_lt)
    LinearLayout mFreightLt;
    @BindView(R.id.tv_prescription)
    TextView tvPrescription;


    /**
     * Stays null until getData succeeds. onViewClicked checks for null, so a tap before loading
     * just closes the screen.
     */
    private MedicalOrderBean orderBean;
    private String orderId;
    private String orderType;
    private IMMessage message;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_medical_order_list;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("药品订单");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);
        // Neither id nor type is checked here. A missing extra leaves it null, and that null is
        // passed on to the requests and to MedicalPrescriptionActivity.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        message = (IMMessage) getIntent().getSerializableExtra("message");
        // No order is enforced between these calls, because each fills different views. The
        // prescription link may appear before or after the order data.
        getOrderSignById(orderId);
        getData();
    }

    private void getData() {
        // The second constructor argument is the loading-tip text. getOrderSignById passes none.
        new NetUtils<BaseObjectModel<MedicalOrderBean>>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().getOrderById(orderId), new ResponseCallBack<BaseObjectModel<MedicalOrderBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<MedicalOrderBean> model) {
                        // A code of 0 means success. Any other code shows the server's message and
                        // leaves orderBean unchanged.
                        if (model != null && model.code == 0) {
                            orderBean = model.getData();
                            setData();
                        } else {
                            showToast(model.msg);
                        }
                    }

                    // A network failure is silent, so the views keep their layout defaults.
                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    private void setData() {
        // The medicine subtotal is shown even when orderInfo or the list is missing, because it
        // comes only from orderBean.price.
        mMedicalPriceTv.setText("￥" + NumUtils.getNumStr(orderBean.price));
        // Status codes map to labels for 0, 1 and 3 through 11. Code 2 and any code outside that
        // range leave the status text unchanged, as does a missing orderInfo.
        if (orderBean.orderInfo == null) {
            // No order info: the status text keeps its layout default.
        } else if (orderBean.orderInfo.status == 0) {
            mStatusTv.setText("未支付");
            // The freight row is hidden only for unpaid orders; every other status leaves its
            // visibility as laid out.
            mFreightLt.setVisibility(View.GONE);
        } else if (orderBean.orderInfo.status == 1) {
            mStatusTv.setText("已支付");
        } else if (orderBean.orderInfo.status == 3) {
            mStatusTv.setText("医生审核拒绝");
        } else if (orderBean.orderInfo.status == 4) {
            mStatusTv.setText("后台审核中");
        } else if (orderBean.orderInfo.status == 5) {
            mStatusTv.setText("后台审核失败");
        } else if (orderBean.orderInfo.status == 6) {
            mStatusTv.setText("未出单");
        } else if (orderBean.orderInfo.status == 7) {
            mStatusTv.setText("已出单");
        } else if (orderBean.orderInfo.status == 8) {
            mStatusTv.setText("已发货");
        } else if (orderBean.orderInfo.status == 9) {
            mStatusTv.setText("已签收");
        } else if (orderBean.orderInfo.status == 10) {
            mStatusTv.setText("已取消");
        } else if (orderBean.orderInfo.status == 11) {
            mStatusTv.setText("已关闭");
        }
        // With no items the method returns before the freight, total, memo and button are set, so
        // they keep their layout text.
        if ((orderBean.list == null || orderBean.list.isEmpty())) {
            return;
        }
        MedicalOrderAdapter adapter = new MedicalOrderAdapter(this, orderBean.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        if (orderBean.orderInfo != null) {
            // Freight is appended as-is rather than formatted through NumUtils.getNumStr like the
            // prices.
            mFreightTv.setText("￥" + orderBean.orderInfo.freight);
            // Total is subtotal plus freight, e.g. price 25.5 and freight 6 format the sum 31.5.
            // Without orderInfo the else branch shows the subtotal alone.
            mTotalPriceTv.setText("￥" + NumUtils.getNumStr(orderBean.price + orderBean.orderInfo.freight));
            // The memo row appears only when the doctor wrote a non-empty memo.
            mMemoLt.setVisibility(!TextUtils.isEmpty(orderBean.orderInfo.doctorMemo) ? View.VISIBLE : View.GONE);
            mMemoTv.setText(orderBean.orderInfo.doctorMemo);
            // The label follows the same status check as onViewClicked, so "撤回" (withdraw) shows
            // exactly when a tap can try to withdraw.
            mButtonTv.setText(orderBean.orderInfo.status == 0 ? "撤回" : "返回");
        } else {
            mTotalPriceTv.setText("￥" + NumUtils.getNumStr(orderBean.price));
        }
    }

    @OnClick({R.id.button_tv, R.id.tv_prescription})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_tv:
                // Only an unpaid order is withdrawn. orderType "1" uses the drug-order endpoint
                // and "3" the psy one. An unpaid order of any other type makes the tap do nothing,
                // while any paid, unknown or unloaded order closes the screen.
                if (orderBean != null && orderBean.orderInfo != null && orderBean.orderInfo.status == 0) {
                    if (TextUtils.equals(orderType, "1")) {
                        revokeMessage();
                    } else if (TextUtils.equals(orderType, "3")) {
                        revokePsyMessage();

                    }
                } else {
                    finish();
                }
                break;
            case R.id.tv_prescription:
                Intent intent = new Intent();
                intent.setClass(MedicalOrderListActivity.this, MedicalPrescriptionActivity.class);
                // The same id and type received by this screen are forwarded, so the prescription
                // screen looks up the same order.
                intent.putExtra("orderId",orderId);
                intent.putExtra("orderType",orderType);
                startActivity(intent);
                break;
        }
    }

    /**
     * The parameter has the same value as the orderId field, which initData set just before the
     * call.
     */
    private void getOrderSignById(String orderId) {
        new NetUtils<BaseListModel<String>>(this)
                .enqueue(NetworkRequest.getInstance().getOrderSignById(orderId), new ResponseCallBack<BaseListModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseListModel<String> model) {
                        // The prescription link changes only on a code-0 reply. On error or
                        // failure it keeps the visibility set in the layout.
                        if (model != null && model.code == 0) {
                            // 处理成功情况
                            if (model.getData()!=null && model.getData().size()>0){//有处方
                                tvPrescription.setVisibility(View.VISIBLE);
                            }else{//没有处方
                                tvPrescription.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }


    /**
     * On success the user sees a toast and the screen closes. On a non-zero code only the server
     * message is shown and the order stays on screen.
     */
    private void revokeMessage() {
        new NetUtils<BaseObjectModel<String>>(this)
                .enqueue(NetworkRequest.getInstance().revokeDrugOrder(orderId), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> model) {
                        if (model != null && model.code == 0) {
                            showToast("撤销订单成功");
                            finish();
                        } else {
                            showToast(model.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    /**
     * Handles the reply exactly like revokeMessage; only the endpoint differs.
     */
    private void revokePsyMessage() {
        new NetUtils<BaseObjectModel<String>>(this)
                .enqueue(NetworkRequest.getInstance().revokePsyDrugOrder(orderId), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> model) {
                        if (model != null && model.code == 0) {
                            showToast("撤销订单成功");
                            finish();
                        } else {
                            showToast(model.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }
}
