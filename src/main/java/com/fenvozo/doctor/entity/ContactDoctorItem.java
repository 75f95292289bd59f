package com.fenvozo.doctor.entity;

/**
 * One chat team in the online inquiry list.
 */
public class ContactDoctorItem {
    public String tid;
    public String name;
    public String avatar;
    public String time; // filled in from the recent IM contact
    public String lastContent; // filled in from the recent IM contact
    public int unreadNum;
}
