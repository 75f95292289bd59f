/*
 * Wraps a context to show short toasts. Each init call makes a new wrapper around the context it
 * is given.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts through the context given to init.
 */
public class ToastUtils {
    private final Context mContext;

    private ToastUtils(Context context) {
        mContext = context;
    }

    public static ToastUtils init(Context context) {
        return new ToastUtils(context);
    }

    public void show(String message) {
        // null and "" messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
