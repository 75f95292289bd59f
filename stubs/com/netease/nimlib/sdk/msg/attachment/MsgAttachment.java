// Stand-in for the NetEase IM SDK (see NIMClient): the app's own content of a custom message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The text the message carries; a registered MsgAttachmentParser turns it back. */
    String toJson(boolean send);
}
