package com.fenvozo.doctor.entity;

/**
 * A weekday that a schedule slot can repeat on.
 */
public class WeekBean {
    public int id; // 1 = Monday .. 7 = Sunday
    public String name;
    public boolean checked;

    public WeekBean(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
