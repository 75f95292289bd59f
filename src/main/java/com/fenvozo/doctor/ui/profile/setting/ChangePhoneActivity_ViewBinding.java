/*
 * Binds the change-phone screen's header and puts a debounced click listener on get_code that
 * calls the activity's onViewClicked(); the clicked view is kept in mNextView so unbind can remove
 * the listener before clearing the field and target.
 */
package com.fenvozo.doctor.ui.profile.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * Holds the get_code view for unbind, which dereferences it without a null check.
     */
    private View mNextView;

    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.get_code, "method 'onViewClicked'");
        mNextView = view;
        // The debouncing listener drops a repeat click that lands before its reset runs, so a fast
        // double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no view argument; this works only while get_code is the sole
                // view wired to it.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;

        // Removing the listener drops the anonymous class's reference to the activity, which
        // nulling the fields alone would not.
        mNextView.setOnClickListener(null);
        mNextView = null;
    }
}
