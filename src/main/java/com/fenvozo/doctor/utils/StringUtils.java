package com.fenvozo.doctor.utils;

public class StringUtils {

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
