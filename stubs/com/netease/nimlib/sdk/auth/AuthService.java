// Stand-in for the NetEase IM SDK (see NIMClient): signing in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Signs in with the account and token the app's server gave; another account is signed out first. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
