// Stand-in for the NetEase IM UI kit's permission helper (not served here): asks for permissions
// and answers by calling the activity's methods marked @OnMPermissionGranted, @OnMPermissionDenied
// or @OnMPermissionNeverAskAgain with the request's code.
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Answers at once when all are granted already, else asks the user. */
    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        call(activity, OnMPermissionGranted.class, requestCode);
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean askAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                call(activity, askAgain ? OnMPermissionDenied.class : OnMPermissionNeverAskAgain.class, requestCode);
                return;
            }
        }
        call(activity, OnMPermissionGranted.class, requestCode);
    }

    private static void call(Object target, Class<? extends Annotation> kind, int requestCode) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation mark = method.getAnnotation(kind);
            if (mark != null && requestCode == code(mark)) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static int code(Annotation mark) {
        if (mark instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) mark).value();
        }
        return mark instanceof OnMPermissionDenied ? ((OnMPermissionDenied) mark).value() : ((OnMPermissionNeverAskAgain) mark).value();
    }
}
