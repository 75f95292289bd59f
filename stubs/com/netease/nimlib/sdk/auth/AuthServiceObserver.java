// Stand-in for the NetEase IM SDK (see NIMClient): sign-in state events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    /** The stand-in has a single device, so no other clients are ever announced. */
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);
}
