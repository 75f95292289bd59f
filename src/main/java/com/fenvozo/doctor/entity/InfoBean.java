package com.fenvozo.doctor.entity;

/**
 * The sign-in answer: the doctor's id and IM account.
 */
public class InfoBean {
    public String id;
    public String accid;
    public String token;
}
