/*
 * Custom message attachment of type Medical that carries an order type and an order id. packData
 * and parseData convert it to and from a fastjson object under the keys "orderType" and "orderId".
 * getDes chooses a display label from the type.
 */
package com.fenvozo.doctor.ui.im.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息 药方
 */
public class MedicalAttachment extends CustomAttachment {

    private String orderType;// 药方类型
    private String orderId;// 药方ID

    public MedicalAttachment() {
        super(CustomAttachmentType.Medical);
    }

    public MedicalAttachment(String orderType, String orderId) {
        this();
        this.orderType = orderType;
        this.orderId = orderId;
    }


    @Override
    protected void parseData(JSONObject data) {
        orderId = data.getString("orderId");
        orderType = data.getString("orderType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("orderType", orderType);
        data.put("orderId", orderId);
        return data;
    }

    public String getDes() {
        // Types "1" and "3" give the prescription label, and any other value, including null,
        // gives the psychological-consultation label.
        if (TextUtils.equals(orderType,"1") || TextUtils.equals(orderType,"3")){
            return "药方单";
        }else {
           return "心理咨询单";
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }
}
