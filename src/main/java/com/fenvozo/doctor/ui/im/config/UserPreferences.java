package com.fenvozo.doctor.ui.im.config;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM settings.
 */
public class UserPreferences {
    private static final StatusBarNotificationConfig STATUS_CONFIG = new StatusBarNotificationConfig();

    /**
     * How new messages are announced in the status bar.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        return STATUS_CONFIG;
    }
}
