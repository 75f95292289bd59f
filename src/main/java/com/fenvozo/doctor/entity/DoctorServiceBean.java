/*
 * Plain holder of the service switches as booleans and the fees as doubles; type stays a string,
 * and nothing here checks or converts values.
 */
package com.fenvozo.doctor.entity;

/**
 * The doctor's service settings and fees.
 */
public class DoctorServiceBean {
    public String type;
    public boolean onlineDiagnosis;
    public boolean videoConsult;
    public boolean saleDrug;
    public boolean inquiryStatus;
    public boolean psychologicalDrug;
    public boolean aidePrescription;
    public double onlinePrice;
    public double psychologicalCounselingVideoFee;
    public double psychologicalCounselingVoiceFee;
    public double registerPrice;
}
