package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A patient tag or team of the doctor, with its members.
 */
public class TagBean {
    public String id;
    public String name;
    public boolean checked; // client side: picked as a filter
    public boolean isExtend; // client side: member list unfolded
    public boolean isBoxed; // client side: whole tag picked
    public List<PatientItemBean> memberList;

    public TagBean() {
    }

    public TagBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
