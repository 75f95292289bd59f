package com.fenvozo.doctor.entity;

/**
 * The signed-in doctor's profile.
 */
public class DoctorBean {
    public int type; // 0 or 1 = full rights, 2 = restricted account
    public String doctorId;
    public String openId;
    public String username; // the phone number
    public String name;
    public String avatar;
    public String title;
    public String description;
    public String departmentName;
    public String hospitalName;
    public String qr;
    public String gender; // "0" = male
    public String birthday;
    public String practiceYear;
    public String license; // comma-separated image paths
    public String bdnum;
    public int bdNumUp;
    public String allMonthNum;
    public String fuMonthTime;
    public boolean videoConsult;
    public boolean psychologicalDrug;
}
