package com.fenvozo.doctor.entity;

/**
 * A knowledge article, as the article list and its detail page show it.
 */
public class ArticlesBean {
    public String id;
    public String title;
    public String createTime;
    public String coverImage; // path relative to imageConfig
    public String hitsCount;
    public String thumbCount;
    public String isThumbCount; // "0" = not liked by this doctor
    public String isCollect; // "0" = not collected by this doctor
}
