/*
 * Chat input panel action whose click posts the plain string event "extend_conversation" on the
 * RxBus singleton, leaving the extension itself to subscribers.
 */
package com.fenvozo.doctor.ui.im.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.utils.RxBus;

public class ExtendAction extends BaseAction {

    public ExtendAction() {
        super(R.drawable.message_plus_extend_selector, R.string.extend_the_conversation);
    }

    @Override
    public void onClick() {
        RxBus.getInstance().post("extend_conversation");
    }

}
