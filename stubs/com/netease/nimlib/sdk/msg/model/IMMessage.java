// Stand-in for the NetEase IM SDK (see NIMClient): one message of a conversation.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** The text, or for a custom message the description it was built with. */
    String getContent();

    /** A custom message's attachment, null for text. */
    MsgAttachment getAttachment();

    long getTime();
}
