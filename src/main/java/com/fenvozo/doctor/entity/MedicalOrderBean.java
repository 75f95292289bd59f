package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A drug order with its drugs and its state.
 */
public class MedicalOrderBean {
    public double price;
    public OrderInfo orderInfo;
    public List<DrugListBean> list;

    /**
     * The order's state, freight and the doctor's note.
     */
    public static class OrderInfo {
        public int status; // 0 = unpaid; the other codes are listed in MedicalOrderListActivity
        public double freight;
        public String doctorMemo;
    }
}
