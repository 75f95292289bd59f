// Stand-in for the NetEase IM SDK (not served here): an in-process IM service with no network.
// init makes a fresh service for the app (its teams, messages and sign-in); getService hands out
// its parts (AuthService, MsgService, TeamService and their observers), all served by ImService.
package com.netease.nimlib.sdk;

import android.content.Context;

public final class NIMClient {
    private static ImService service;

    private NIMClient() {
    }

    /** Starts a fresh service; the app calls it once, when it starts. */
    public static void init(Context context) {
        service = new ImService();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        if (service == null) {
            service = new ImService();
        }
        return (T) service;
    }

    public static void toggleNotification(boolean on) {
        getService(ImService.class).notify = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        getService(ImService.class).notificationConfig = config;
    }
}
