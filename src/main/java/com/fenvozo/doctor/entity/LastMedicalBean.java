package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A patient's drug cart, or the drugs of the patient's last prescription.
 */
public class LastMedicalBean {
    public Cart cart;
    public List<DrugListBean> list;

    /**
     * The cart itself.
     */
    public static class Cart {
        public String id;
        public String totalAmount;
    }
}
