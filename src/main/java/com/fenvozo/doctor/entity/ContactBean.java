package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * The doctor's chat contacts.
 */
public class ContactBean {
    public List<ContactDoctorItem> doctor;
}
