package com.fenvozo.doctor.entity;

/**
 * A knowledge article category.
 */
public class CategoryBean {
    public String id;
    public String name;
}
