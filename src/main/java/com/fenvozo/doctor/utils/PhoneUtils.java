package com.fenvozo.doctor.utils;

public class PhoneUtils {

    /**
     * Hides the middle four digits of an 11-digit number: 138****1234. Other text is returned as
     * given.
     */
    public static String getPhoneNum(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
