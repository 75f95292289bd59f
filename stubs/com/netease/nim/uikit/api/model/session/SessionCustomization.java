// Stand-in for the NetEase IM UI kit (see NimUIKit): what a conversation screen offers beyond the
// plain chat: the actions of its "+" panel.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;

    /** Results of screens the conversation started; a customization that starts some overrides this. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
