package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A patient's profile with the records of the patient's illness.
 */
public class MemberHistoryBean {
    public String memberId;
    public String avatar;
    public String name;
    public String gender; // "0" = male
    public String age;
    public String education;
    public String tabName; // comma-separated tags
    public String cardNum;
    public boolean isAdd;
    public List<MemberHistoryItem> list;
}
