// Stand-in for the NetEase IM SDK (see NIMClient): a conversation of the signed-in account with its
// last message and the count of messages not read yet.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** The last message's text; a custom message shows as "[自定义消息]". */
    String getContent();

    MsgAttachment getAttachment();

    int getUnreadCount();

    long getTime();
}
