/*
 * Reads and writes strings and booleans in one private preferences file through a lazily created,
 * synchronized singleton. Every call fetches the file again through MApplication.getInstance(), so
 * the helper holds no state of its own beyond the instance.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvozo.doctor.application.MApplication;

/**
 * Small settings kept in the private preferences file "doctor".
 */
public class SharePreHelper {
    private static SharePreHelper instance;

    public static synchronized SharePreHelper getIns() {
        if (instance == null) {
            instance = new SharePreHelper();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MApplication.getInstance().getSharedPreferences("doctor", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public String getTextData(String key) {
        return getPreferences().getString(key, "");
    }

    public void setTextData(String key, String value) {
        // apply makes the value visible to reads at once and writes it to disk in the background.
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBooleanData(String key) {
        // Returns false when no boolean is stored under key.
        return getPreferences().getBoolean(key, false);
    }

    public void setBooleanData(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
