package com.fenvozo.doctor.entity;

/**
 * A quick-reply phrase of the doctor.
 */
public class CommonBean {
    public String id;
    public String content;
}
