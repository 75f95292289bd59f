package com.fenvozo.doctor.entity;

/**
 * The doctor's income summary.
 */
public class DoctorDepositBean {
    /**
     * Plain holder of seven amount fields as doubles, with no logic of its own.
     */
    public double noSettlementMonty;
    public double income;
    public double settle;
    public double monthMoney;
    public double regisMonthMoney;
    public double psychicMonthMoney;
    public double onlineMonthMoney;
}
