package com.fenvozo.doctor.entity;

/**
 * The time range a new schedule slot may take.
 */
public class StartTimeBean {
    public long start; // epoch ms
    public long end; // epoch ms
}
