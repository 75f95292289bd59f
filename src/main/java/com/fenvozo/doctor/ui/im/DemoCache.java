package com.fenvozo.doctor.ui.im;

/**
 * The IM account signed in on this device.
 */
public class DemoCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
