/*
 * Binds the settings screen's header and phone text view, and sends clicks on the phone_lt,
 * password_lt and logout_out views to one onViewClicked(View), which can tell them apart by the
 * view passed in. The three clickable views are held only so unbind can detach their listeners;
 * unbind then nulls the activity fields and target, and a second call throws.
 */
package com.fenvozo.doctor.ui.profile.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Kept only for unbind; phone_lt itself is not assigned to any activity field.
     */
    private View mPhoneLtView;
    private View mPasswordLtView;
    private View mLogoutView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        // phone_tv is a field only, with no listener, unlike the layouts below.
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        View view;
        // No cast is needed since only the click matters here, so the error description names just
        // the method.
        view = Utils.findRequiredView(source, R.id.phone_lt, "method 'onViewClicked'");
        mPhoneLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_lt, "method 'onViewClicked'");
        mPasswordLtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_out, "method 'onViewClicked'");
        mLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mPhoneTv = null;

        // Listeners are detached so these views stop forwarding clicks to an activity whose bound
        // fields are now null.
        mPhoneLtView.setOnClickListener(null);
        mPhoneLtView = null;
        mPasswordLtView.setOnClickListener(null);
        mPasswordLtView = null;
        mLogoutView.setOnClickListener(null);
        mLogoutView = null;
    }
}
