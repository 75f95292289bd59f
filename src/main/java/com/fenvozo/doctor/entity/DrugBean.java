package com.fenvozo.doctor.entity;

/**
 * A drug line of a patient's medical record.
 */
public class DrugBean {
    public String name;
    public String content;
    public String memo;
}
