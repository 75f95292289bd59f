// Stand-in for the NetEase IM SDK (see NIMClient): turns a custom message's text into its attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
