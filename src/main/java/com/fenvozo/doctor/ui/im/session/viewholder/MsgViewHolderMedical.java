/*
 * Renders a custom chat message that carries a medical order attachment, and handles taps on it.
 * bindContentView reads the attachment's order type and labels the bubble as a prescription for
 * types "1" and "3" or as a counseling form for type "2". It keeps the attachment in a field
 * because onItemClick reads it later. Tapping a prescription opens MedicalOrderListActivity, while
 * tapping a counseling order fetches its details and shows them in a full-width dialog. That
 * dialog is held in a field so the cancel request's callback can dismiss it once the order is
 * withdrawn.
 */
package com.fenvozo.doctor.ui.im.session.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.entity.PsyOrderBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.prescribe.MedicalOrderListActivity;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.TimeUtils;

public class MsgViewHolderMedical extends MsgViewHolderBase {
    /**
     * Dialog for the counseling order last shown; every orderDialog call replaces it, and both the
     * button listeners and reMoveOrder's callback read it.
     */
    Dialog dialog;
    private TextView testTv;
    private MedicalAttachment medicalAttachment;

    public MsgViewHolderMedical(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // The inflated layout must contain a TextView with id test_tv, because inflateContentView
        // looks it up.
        return R.layout.rock_paper_scissors;
    }

    @Override
    protected void inflateContentView() {
        testTv = view.findViewById(R.id.test_tv);
    }

    @Override
    protected void bindContentView() {
        // A message without an attachment keeps whatever text the layout or an earlier bind left,
        // and stores no attachment.
        if (message.getAttachment() == null) {
            return;
        }
        // The cast assumes this holder is only used for messages whose attachment is a
        // MedicalAttachment.
        this.medicalAttachment = (MedicalAttachment) message.getAttachment();
        String orderType = medicalAttachment.getOrderType();

        if (TextUtils.isEmpty(orderType)) {
            return;
        }
        // Types other than "1", "2" and "3" fall through and leave the text unchanged.
        switch (orderType) {
            case "1":
            case "3":
                testTv.setText("处方笺");
                break;
            case "2":
                testTv.setText("心理咨询单");
                break;
        }

    }

    @Override
    protected void onItemClick() {
        // Reads the attachment stored by the last bindContentView, so a bind must have run for the
        // tapped message.
        String orderId = medicalAttachment.getOrderId();
        String orderType = medicalAttachment.getOrderType();
        // Types "1" and "3" open the same list screen, with both the order id and the type passed
        // as string extras.
        if (TextUtils.equals(orderType, "1") || TextUtils.equals(orderType, "3")) {
            Intent intent = new Intent();
            intent.setClass(context, MedicalOrderListActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderType", orderType);
            context.startActivity(intent);
        } else if (TextUtils.equals(orderType, "2")) {
            // Any other type, including null, does nothing on tap.
            getOrderInfo(orderId);
        }
    }

    private void getOrderInfo(String orderId) {
        NetUtils client = new NetUtils(context, context.getResources().getString(R.string.tips_data_loading));
        // The dialog is built only when the server answers with code 0; any other code shows the
        // server's message as a toast, and network failures are ignored.
        client.enqueue(NetworkRequest.getInstance().getPsychicOrderInfo(orderId), new ResponseCallBack<BaseObjectModel<PsyOrderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PsyOrderBean> model) {
                if (model != null && model.code == 0) {
                    orderDialog(model.getData(), orderId);
                } else {
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Builds the dialog from dialog_psy_order. The context must be an Activity, because its layout
     * inflater and window manager are used.
     */
    private void orderDialog(PsyOrderBean orderBean, String orderId) {
        dialog = new Dialog(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_psy_order, null);
        TextView typeTv = view.findViewById(R.id.type_tv);
        ImageView typeIv = view.findViewById(R.id.type_iv);
        TextView timeLimitTv = view.findViewById(R.id.time_limit_tv);
        TextView timeTv = view.findViewById(R.id.time_tv);
        TextView priceTv = view.findViewById(R.id.price_tv);
        TextView addressTv = view.findViewById(R.id.address_tv);
        LinearLayout addressLt = view.findViewById(R.id.address_lt);

        // Type "0" uses the video icon and hides the address row; type "1" uses the address icon
        // and shows and fills the row; any other type keeps the layout's defaults.
        if (TextUtils.equals(orderBean.type, "0")) {
            typeTv.setText(context.getResources().getString(R.string.add_schedule_type1));
            typeIv.setImageResource(R.mipmap.ic_add_schedule_video_green);
            addressLt.setVisibility(View.GONE);
        } else if (TextUtils.equals(orderBean.type, "1")) {
            typeTv.setText(context.getResources().getString(R.string.add_schedule_type2));
            typeIv.setImageResource(R.mipmap.ic_add_schedule_address_green);
            addressLt.setVisibility(View.VISIBLE);
            addressTv.setText(orderBean.address);
        }

        // The start time is formatted by TimeUtils.getStrTime2, the counseling length gets a
        // minutes suffix, and the amount is formatted by NumUtils and gets a yuan suffix.
        timeLimitTv.setText(TimeUtils.getStrTime2(orderBean.startTime));
        timeTv.setText(orderBean.counselingTime + "分钟");
        priceTv.setText(NumUtils.getNumStr(orderBean.amount) + "元");
        LinearLayout bottomLt = view.findViewById(R.id.bottom_lt);
        TextView closeTv = view.findViewById(R.id.close_tv);
        TextView comfirmTv = view.findViewById(R.id.comfirm_tv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        // A cancel flag of "1" shows the bottom button row and hides the single close button; any
        // other value shows only the close button.
        if (TextUtils.equals(orderBean.cancel, "1")) {
            bottomLt.setVisibility(View.VISIBLE);
            closeTv.setVisibility(View.GONE);
        } else {
            bottomLt.setVisibility(View.GONE);
            closeTv.setVisibility(View.VISIBLE);
        }

        // The cancel text is dark when cancelling is allowed and grey otherwise.
        cancelTv.setTextColor(TextUtils.equals(orderBean.cancel, "1") ?
                context.getResources().getColor(R.color.color_333333) :
                context.getResources().getColor(R.color.color_999999));

        // Confirm only dismisses the dialog and sends nothing.
        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the flag again, so a tap when cancelling is not allowed only shows a
                // toast.
                if (TextUtils.equals(orderBean.cancel, "1")) {
                    reMoveOrder(orderId);
                } else {
                    Toast.makeText(context, "该订单不能撤销", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The dialog is shown before its window attributes change, and its width is then stretched
        // to the full display width.
        dialog.setContentView(view);
        dialog.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Sends the cancel request for this order. On code 0 it shows a success toast and dismisses
     * the dialog held in the field; otherwise it toasts the server's message.
     */
    private void reMoveOrder(String orderId) {
        // No loading text is passed here, unlike in getOrderInfo.
        NetUtils client = new NetUtils(context);
        client.enqueue(NetworkRequest.getInstance().cancelOrder(orderId, 1), new ResponseCallBack<BaseObjectModel<PsyOrderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PsyOrderBean> model) {
                if (model != null && model.code == 0) {
                    Toast.makeText(context, "撤销订单成功", Toast.LENGTH_SHORT).show();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
