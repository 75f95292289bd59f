/*
 * Subclasses fix the type number in their constructor and supply parseData and packData; toJson
 * and fromJson wrap these in the shared envelope.
 */
package com.fenvozo.doctor.ui.im.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message's content, carried as {"type": one of CustomAttachmentType, "data": packData()}
 * and read back by CustomAttachParser.
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A null data object is skipped, so the attachment keeps its constructed defaults.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("data", packData());
        return json.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
