/*
 * Holds the platform's pharmacy day limit and its about text.
 */
package com.fenvozo.doctor.entity;

/**
 * Platform settings.
 */
public class SettingBean {
    public int pharmacyMaxDay;
    public String aboutMobile;
}
