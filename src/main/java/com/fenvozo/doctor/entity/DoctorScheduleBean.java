package com.fenvozo.doctor.entity;

/**
 * One slot of the doctor's consultation schedule.
 */
public class DoctorScheduleBean {
    public String id;
    public double price;
    public String startDateHm;
    public String endTimeHm;
    public String memberName;
    public boolean status; // true = open
    public boolean reserve;
    public String type; // "0" = video, "1" = in person
    public String repeate;
    public String startDates;
    public String orderId;
    public String tid;
    public String memberAccid;
    public boolean deleteState; // client side: marked for deletion
}
