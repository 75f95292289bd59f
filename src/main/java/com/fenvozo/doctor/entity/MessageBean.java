/*
 * Holds one system message: its title, creation time and text.
 */
package com.fenvozo.doctor.entity;

/**
 * A system message.
 */
public class MessageBean {
    public String title;
    public String createTime;
    public String content;
}
