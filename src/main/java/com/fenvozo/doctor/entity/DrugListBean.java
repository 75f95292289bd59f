package com.fenvozo.doctor.entity;

import java.util.List;

/**
 * A drug, as listed, shown in detail, or held in a cart or order with its dosage.
 */
public class DrugListBean {
    public String id;
    public String name;
    public String generalName;
    public String packingName;
    public String drugPy;
    public String manufactureFactory;
    public String typeName;
    public String fromMethodName;
    public String wholeUnit;
    public String packingUnit;
    public String drugUnit;
    public double price;
    public String images; // comma-separated paths
    public List<String> imageList;
    public String packingSpecification; // numeric text
    public double drugSpecification;
    public int maxNum;
    public int buySum;
    public String drugType; // "0".."3" = 1 to 4 times a day, "4" = once at bedtime
    public String qd; // dose in the morning
    public String zw; // dose at noon
    public String ws; // dose in the evening
    public String hs; // dose at bedtime
    public String drugDays;
    public String memo;
    public boolean isChecked; // client side: ticked in the last-prescription dialog
}
