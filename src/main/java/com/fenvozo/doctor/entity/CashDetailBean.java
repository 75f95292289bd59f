package com.fenvozo.doctor.entity;

/**
 * One income or payout entry of the doctor's cash details.
 */
public class CashDetailBean {
    public String date;
    public double money;
    public int num;
    public double credit;
    public double debit;
    public int type; // 0..3, picks the entry's icon
    public String name;
    public String createTime;
}
