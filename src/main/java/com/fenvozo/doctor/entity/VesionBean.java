package com.fenvozo.doctor.entity;

/**
 * The latest app version.
 */
public class VesionBean {
    public int code; // version code
    public String description;
    public boolean local;
    public String file; // download URL
}
