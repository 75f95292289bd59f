package com.fenvozo.doctor.entity;

/**
 * A place where the doctor can meet a patient in person.
 */
public class ClinicBean {
    public String id;
    public String address;
    public String name;

    public ClinicBean() {
    }

    public ClinicBean(String id, String address, String name) {
        this.id = id;
        this.address = address;
        this.name = name;
    }
}
