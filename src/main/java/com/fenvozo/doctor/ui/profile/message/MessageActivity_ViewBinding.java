/*
 * Wires the message screen's header, a CommonTabLayout and a ViewPager from the root view into the
 * activity's fields, with no click handlers; unbind nulls all three and drops the target.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    public MessageActivity_ViewBinding(MessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        // commontab_lt must exist and be a CommonTabLayout, or construction stops with an
        // IllegalStateException quoting "field 'mCommonTabLt'".
        target.mCommonTabLt = Utils.findRequiredViewAsType(source, R.id.commontab_lt, "field 'mCommonTabLt'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer references these views, though the view
        // hierarchy itself is left untouched.
        target.mHeaderView = null;
        target.mCommonTabLt = null;
        target.mViewPager = null;
    }
}
