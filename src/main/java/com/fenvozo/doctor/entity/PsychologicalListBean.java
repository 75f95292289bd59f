package com.fenvozo.doctor.entity;

/**
 * A psychological consultation appointment.
 */
public class PsychologicalListBean {
    public String orderId;
    public String tid;
    public String memberAccid;
    public String memberName;
    public String avatar;
    public String startHm;
    public String endHm;
    public String type; // "0" = video, "1" = in person
    public boolean online;
    public boolean cancel;
    public int unreadNum;
    public int status; // 2 = in progress
}
