package com.fenvozo.doctor.utils;

/**
 * Agreement page types, as the server's html/setting.html?type= takes them.
 */
public class Constants {
    /**
     * 用户使用协议
     */
    public static final int type5 = 5;
    /**
     * 使用说明
     */
    public static final int type6 = 6;
    /**
     * 用户隐私协议
     */
    public static final int type24 = 24;
}
