// Stand-in for the NetEase IM SDK (see NIMClient): the login state pushed to online-status observers.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT
}
