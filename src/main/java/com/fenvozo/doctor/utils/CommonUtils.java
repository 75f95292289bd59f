package com.fenvozo.doctor.utils;

import android.text.TextUtils;

import java.util.List;

public class CommonUtils {

    /**
     * Joins the items with ",", as the server stores image lists.
     */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
