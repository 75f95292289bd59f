package com.fenvozo.doctor.entity;

/**
 * A psychological consultation order, as its chat message shows it.
 */
public class PsyOrderBean {
    public String type; // "0" = video, "1" = in person
    public String address;
    public String startTime;
    public String counselingTime; // minutes
    public double amount;
    public String cancel; // "1" = can still be withdrawn
}
