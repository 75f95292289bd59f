/*
 * Chat input panel action that supplies an icon and a label, but its onClick body is empty.
 */
package com.fenvozo.doctor.ui.im.session.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.fenvozo.doctor.R;

public class MedicalAction extends BaseAction {

    public MedicalAction() {
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {

    }

}
