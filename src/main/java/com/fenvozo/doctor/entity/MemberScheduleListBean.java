/*
 * Holds one booking request as the server sends it, with getters over its public fields; it is
 * Serializable so the whole request can be written with Java serialization.
 */
package com.fenvozo.doctor.entity;

import java.io.Serializable;

/**
 * A patient's request for one of the doctor's consultation slots.
 */
public class MemberScheduleListBean implements Serializable {
    /**
     * A fixed version id; without it Java derives one from the class shape, and a field change
     * would stop older serialized copies from loading.
     */
    private static final long serialVersionUID = 1L;

    public String id;
    public String startDate;
    public double hour;
    public int type; // 0 = video, else in person
    public String price;
    public String memberAvatar;
    public String memberName;
    public String memberAge;
    /**
     * Integer rather than int, so a missing gender stays null instead of reading as 0.
     */
    public Integer memberGender; // 1 = female, null = unknown

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getHour() {
        return hour;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAge() {
        return memberAge;
    }

    public Integer getMemberGender() {
        return memberGender;
    }
}
