/*
 * Keeps app settings in one SharedPreferences file. Static helpers read and write the client id
 * and doctor id through whatever Context is passed, while the singleton's instance methods use the
 * application Context stored by init, so init must run before set, getString or getEnvType.
 * getEnvType turns the stored string back into an EnvType constant, falling back to the default
 * type's string when nothing is stored. synDataForSign joins the SDK's base URL with the sync
 * path.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.sdk.core.values.EnvType;

public class DoctorValues {

    public static final String CLIENTID_DEFAULT = "YOUR_CLIENT_ID";

    public static final String QR_RESULT_TEXT = "qrText";
    public static final int SYN_SUCCESS = 1005;
    public static final int SYN_FAILURE = 1006;
    /**
     * One file name for both static and instance accessors, so both see the same keys.
     */
    private static final String FILE_DEMO = "demoFile";
    private static DoctorValues instance;
    public static final String SYN_DATA_URL = "AppOAuthDemo/synSdkRecipeInfoForBatch";
    // 默认的环境变量
    private static final EnvType mDefEvnType = EnvType.PUBLIC;

    private Context mContext;

    public class KeyDemo {

        public static final String ENV_TYPE = "envType";
        public static final String CLIENT_ID = "clientId";
        public static final String DOCTOR_ID = "doctor";
    }

    private DoctorValues() {

    }

    /**
     * Lazily creates the single instance; the inner check stops two threads that both saw null
     * from creating two.
     */
    public static DoctorValues getInstance() {
        if (instance == null) {
            synchronized (DoctorValues.class) {
                if (instance == null) {
                    instance = new DoctorValues();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application Context instead of the one passed in, so the singleton outlives
        // any screen that called init.
        this.mContext = context.getApplicationContext();
    }

    public EnvType getEnvType() {
        // Enum.valueOf throws IllegalArgumentException when the stored string names no EnvType
        // constant.
        return Enum.valueOf(
                EnvType.class,
                getString(KeyDemo.ENV_TYPE, mDefEvnType.toString()));
    }

    public static boolean setClientId(Context context, String clientId) {
        SharedPreferences settings = context.getSharedPreferences(FILE_DEMO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KeyDemo.CLIENT_ID, clientId);
        // Mode 0 is MODE_PRIVATE; commit writes synchronously and returns whether the write
        // succeeded.
        return editor.commit();
    }

    public static String getClientId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(FILE_DEMO, 0);
        // Falls back to the placeholder constant when no id was saved.
        return settings.getString(KeyDemo.CLIENT_ID, CLIENTID_DEFAULT);

    }

    public static boolean setDoctorId(Context context, String doctor) {
        SharedPreferences settings = context.getSharedPreferences(FILE_DEMO, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KeyDemo.DOCTOR_ID, doctor);
        return editor.commit();
    }

    public static String getDoctorId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(FILE_DEMO, 0);
        // Yields an empty string, not null, when no doctor was saved.
        return settings.getString(KeyDemo.DOCTOR_ID, "");

    }


    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(FILE_DEMO, 0);
    }

    private SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public void set(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // The commit result is dropped here, unlike the static setters that return it.
        editor.commit();
    }

    public String getString(String key) {
        // Yields null when the key is absent.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    // 这里配置业务系统的同步接口
    public static String synDataForSign(Context context) {
        // No separator is added between the base URL and the path.
        return DoctorUrl.getInstance(context).getBaseUrl() + SYN_DATA_URL;
    }



}
