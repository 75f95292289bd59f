// Stand-in for the NetEase IM SDK (see NIMClient): another device signed in with the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
}
