package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A patient's discharge record.
 */
public class LeaveHospitalBean {
    public String leaveTime;
    public List<String> diagnosisImageList;
}
