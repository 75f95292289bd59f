package com.fenvozo.doctor.ui.im.session;

import android.app.Activity;

// TEMP: local placeholder until the chat issue's SessionHelper is on main; never merged.
public class SessionHelper {
    public static String lastTid;

    public static void startPsyTeamSession(Activity ctx, String tid, String orderId, String chatType, String memberAccid) {
        lastTid = tid;
    }
}
