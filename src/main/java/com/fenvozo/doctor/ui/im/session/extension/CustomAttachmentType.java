package com.fenvozo.doctor.ui.im.session.extension;

/**
 * Type codes for custom attachments; each value must stay distinct.
 */
public interface CustomAttachmentType {

    // 阅后即焚
    int SnapChat = 2;

    // 贴图
    int Sticker = 3;

    // 实时会话
    int RTS = 4;

    // 红包
    int RedPacket = 5;

    // 打开红包
    int OpenedRedPacket = 6;

    // 药方
    int Medical = 7;
}
