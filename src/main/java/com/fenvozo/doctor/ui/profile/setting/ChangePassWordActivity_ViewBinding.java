/*
 * Binds only the header view of the change-password screen into the activity and releases it in
 * unbind; no clicks are wired here.
 */
package com.fenvozo.doctor.ui.profile.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
    private ChangePassWordActivity target;

    public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
        this.target = target;

        // Throws if header_view is absent from the root.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    }

    @Override
    public void unbind() {
        ChangePassWordActivity target = this.target;
        // The first unbind nulls target, so a repeat throws here before touching mHeaderView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
    }
}
