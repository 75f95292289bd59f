package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A prescription order waiting for the doctor's review.
 */
public class OrderInfoBean {
    public String orderId;
    public String orderNumber;
    public int status;
    public double registrationPrice;
    public String memberContent;
    public String memberVoice;
    public String memberVoiceTimes;
    public String refusalReason;
    public List<DrugListBean> list;
    public String memberId; // the patient, as the order list's rows show and open it
    public String memberName;
}
