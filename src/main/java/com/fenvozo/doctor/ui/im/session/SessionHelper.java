package com.fenvozo.doctor.ui.im.session;

import android.app.Activity;
import android.content.Context;

import com.fenvozo.doctor.ui.home.psychological.PsychologicalChatActivity;
import com.fenvozo.doctor.ui.im.ImChatActivity;
import com.fenvozo.doctor.ui.im.session.action.EndAction;
import com.fenvozo.doctor.ui.im.session.action.ExtendAction;
import com.fenvozo.doctor.ui.im.session.action.PsychologicalAction;
import com.fenvozo.doctor.ui.im.session.extension.CustomAttachParser;
import com.fenvozo.doctor.ui.im.session.extension.MedicalAttachment;
import com.fenvozo.doctor.ui.im.session.viewholder.MsgViewHolderMedical;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Opens the consultation chats and registers the app's custom messages with the IM kit.
 */
public class SessionHelper {

    /**
     * Registers the prescription and counselling cards: their parser and their chat row.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(MedicalAttachment.class, MsgViewHolderMedical.class);
    }

    /**
     * Opens the online consultation chat of team tid (ImChatActivity).
     */
    public static void startTeamSession2(Context context, String tid, String type, String chatType, int status) {
        ImChatActivity.start(context, tid, teamCustomization(), null, null, type, chatType, status);
    }

    /**
     * Opens the counselling room of order orderId, held in team tid (PsychologicalChatActivity).
     */
    public static void startPsyTeamSession(Activity activity, String tid, String orderId, String chatType, String memberAccid) {
        PsychologicalChatActivity.start(activity, tid, customization(new EndAction(), new ExtendAction()), null, null, orderId, chatType);
    }

    /**
     * The "+" panel of a consultation: end it, extend it, book a counselling session.
     */
    private static SessionCustomization teamCustomization() {
        return customization(new EndAction(), new ExtendAction(), new PsychologicalAction());
    }

    private static SessionCustomization customization(BaseAction... actions) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<>(Arrays.asList(actions));
        return customization;
    }
}
