/*
 * Stores the logged-in doctor in the private "DoctorBean" preferences file as Base64-encoded JSON
 * under "_user", and reads it back the same way. The three instance methods are synchronized on
 * the one instance, so a save, read or clear through it never interleaves with another. Clearing
 * writes an empty string, which getUser decodes to empty text before handing it to JsonParser.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.DoctorBean;

public class UserManager {
    private static UserManager mUserManager;

    public static UserManager getIns() {
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                mUserManager = new UserManager();
            }
        }

        return mUserManager;
    }

    public synchronized DoctorBean getUser() {
        SharedPreferences sharedPreferences = MApplication.getInstance()
                .getSharedPreferences("DoctorBean", Context.MODE_PRIVATE);
        // A missing key also gives an empty string, so a user never saved takes the same path as a
        // cleared one.
        byte[] decode = Base64.decode(sharedPreferences.getString("_user", ""), Base64.DEFAULT);
        DoctorBean user = JsonParser.deserializeByJson(new String(decode), DoctorBean.class);
        return user;
    }

    public synchronized void saveUserInfo(DoctorBean user) {
        if (user == null)
            return;
        SharedPreferences sharedPreferences = MApplication.getInstance()
                .getSharedPreferences("DoctorBean", Context.MODE_PRIVATE);
        String clearDataInfo = JsonParser.serializeToJson(user);
        // getBytes and new String in getUser both use the platform default charset; DEFAULT
        // encoding adds line breaks, which decode accepts.
        String userInfo = new String(Base64.encode(clearDataInfo.getBytes(), Base64.DEFAULT));
        // commit writes synchronously on the calling thread.
        sharedPreferences.edit().putString("_user", userInfo).commit();
    }


    public synchronized void clearUserInfo() {
        SharedPreferences sharedPreferences = MApplication.getInstance()
                .getSharedPreferences("DoctorBean", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("_user", "").commit();
    }
}
