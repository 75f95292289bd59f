package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * One record of a patient's illness.
 */
public class MemberHistoryItem {
    public String id;
    public String createTime;
    public String hospitalName;
    public String doctorName;
    public String description;
    public String illnessDescription;
    public String revisitTime;
    public String addType; // "1" = added by a doctor in this app
    public boolean edit;
    public String sickImage; // comma-separated paths
    public List<String> sickImageList;
    public List<DrugBean> drugList;
    public List<String> signList;
}
