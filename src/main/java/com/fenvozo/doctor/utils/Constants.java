package com.fenvozo.doctor.utils;

/**
 * Agreement page types, as the server's html/setting.html?type= takes them.
 */
public class Constants {
    /**
     * 用户使用协议
     */
    public static final int USER_AGREEMENT = 5;
    /**
     * 使用说明
     */
    public static final int USER_GUIDE = 6;
    /**
     * 用户隐私协议
     */
    public static final int PRIVACY_POLICY = 24;
}
