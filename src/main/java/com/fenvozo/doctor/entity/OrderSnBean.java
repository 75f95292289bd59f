package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A saved drug order with the ids of the texts the doctor must sign.
 */
public class OrderSnBean {
    public String orderId;
    public List<String> uniqueId;
}
