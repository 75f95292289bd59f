package com.fenvozo.doctor.entity;

/**
 * A day of the schedule's week strip.
 */
public class WeekTimeBean {
    public String date;
    public String week;
    public String day;
    public String lunar;
    public String isReserve; // "1" = has appointments
    public String hasSchedule; // "1" = has slots
    public boolean isKick; // client side: selected
}
