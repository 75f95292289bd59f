// Stand-in for the NetEase IM SDK (see NIMClient): new messages for the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgServiceObserve {
    /** Messages sent to the account arrive here: at once while it is signed in, else at its next sign-in. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
