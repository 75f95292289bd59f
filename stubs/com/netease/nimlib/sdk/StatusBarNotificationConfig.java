// Stand-in for the NetEase IM SDK (see NIMClient): how new messages are announced in the status bar;
// the stand-in shows no notifications, so it only keeps the one given.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
