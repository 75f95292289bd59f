/*
 * Turns stored text back into an attachment: only the Medical type number yields one, filled from
 * the "data" object, and any other number returns null.
 */
package com.fenvozo.doctor.ui.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a custom message's text back into its attachment; an unknown type gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        CustomAttachment attachment = null;
        // getIntValue reads a missing type as 0 and compares that like any other value.
        if (object.getIntValue("type") == CustomAttachmentType.Medical) {
            attachment = new MedicalAttachment();
        }
        if (attachment != null) {
            // A missing "data" passes null, which fromJson ignores, leaving the defaults.
            attachment.fromJson(object.getJSONObject("data"));
        }
        return attachment;
    }
}
