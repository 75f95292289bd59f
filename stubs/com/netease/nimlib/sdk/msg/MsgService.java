// Stand-in for the NetEase IM SDK (see NIMClient): sending, history and recent conversations.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Not in any conversation. */
    String MSG_CHATTING_ACCOUNT_NONE = "";
    /** Looking at the list of conversations. */
    String MSG_CHATTING_ACCOUNT_ALL = "all";

    /** Sends as the signed-in account; fails (403) when it is not a member of the team. */
    InvocationFuture<Void> sendMessage(IMMessage message);

    /** The conversation's messages, oldest first. */
    List<IMMessage> queryMessageList(String sessionId);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** The conversation on screen: its messages count as read while it stays there. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
