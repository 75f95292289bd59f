// Stand-in for the BJCA e-signature SDK's service address (not served here): the base URL of the
// environment last chosen with BJCASDK.setServerUrl. No such service runs here, so the address is
// a reserved, never-resolving name.
package cn.org.bjca.sdk.core.values;

import android.content.Context;

import cn.org.bjca.sdk.core.kit.BJCASDK;

public class DoctorUrl {

    private static DoctorUrl instance;

    private DoctorUrl() {
    }

    public static synchronized DoctorUrl getInstance(Context context) {
        if (instance == null) {
            instance = new DoctorUrl();
        }
        return instance;
    }

    /** Ends with "/" so that paths without a leading slash can be appended. */
    public String getBaseUrl() {
        return "https://" + BJCASDK.getInstance().getEnvType().name().toLowerCase() + ".sign.invalid/";
    }
}
