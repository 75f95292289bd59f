package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * The doctor's patients, special ones apart.
 */
public class PatientBean {
    public List<PatientItemBean> specialList;
    public List<PatientItemBean> memberList;
}
