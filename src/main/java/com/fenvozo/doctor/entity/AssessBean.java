package com.fenvozo.doctor.entity;

/**
 * A patient's assessment of the doctor, as a row of 我的评价 shows it.
 */
public class AssessBean {
    public String memberName;
    public String avatar;
    public String content;
    public String createTime;
}
