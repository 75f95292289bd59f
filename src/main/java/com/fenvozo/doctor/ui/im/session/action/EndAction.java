/*
 * Chat input panel action whose click posts the plain string event "end_conversation" on the RxBus
 * singleton for subscribers to handle.
 */
package com.fenvozo.doctor.ui.im.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.utils.RxBus;

public class EndAction extends BaseAction {

    public EndAction() {
        super(R.drawable.message_plus_end_selector, R.string.end_the_conversation);
    }

    @Override
    public void onClick() {
        RxBus.getInstance().post("end_conversation");
    }

}
