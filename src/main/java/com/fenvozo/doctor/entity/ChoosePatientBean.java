package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * The doctor's patient tags and teams, each with its members, for picking a board's readers.
 */
public class ChoosePatientBean {
    public List<TagBean> tagsList;
    public List<TagBean> teamList;
}
