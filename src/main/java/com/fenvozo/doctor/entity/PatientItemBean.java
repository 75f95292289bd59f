package com.fenvozo.doctor.entity;

/**
 * A patient in the doctor's lists.
 */
public class PatientItemBean {
    public String memberId;
    public String name;
    public String avatar;
    public String gender; // "0" = male
    public String age;
    public String education;
    public String tagName; // comma-separated tags
    public String orderId;
    public String tid;
    public boolean special;
    public boolean isChecked; // client side: picked
}
