/*
 * Wires the code-entry screen: the phone text, the code input and the reset view become fields,
 * and reset_tv and back_tv forward debounced taps to onViewClicked. unbind() clears the fields and
 * listeners and may run only once.
 */
package com.fenvozo.doctor.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.utils.CountdownView;
import com.jyn.vcview.VerificationCodeView;

public class WriteCodeActivity_ViewBinding implements Unbinder {
    private WriteCodeActivity target;

    private View mResetTvView;
    private View mBackTvView;

    /**
     * Binding against the decor view needs the layout to be set first.
     */
    public WriteCodeActivity_ViewBinding(WriteCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WriteCodeActivity_ViewBinding(final WriteCodeActivity target, View source) {
        this.target = target;

        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mVerificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'mVerificationcodeview'", VerificationCodeView.class);
        View view;
        // reset_tv is both a field and a click source; castView throws if the layout's view is not
        // a CountdownView.
        view = Utils.findRequiredView(source, R.id.reset_tv, "field 'mResetTv' and method 'onViewClicked'");
        target.mResetTv = Utils.castView(view, R.id.reset_tv, "field 'mResetTv'", CountdownView.class);
        mResetTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back_tv has no field, only a listener kept for unbinding.
        view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
        mBackTvView = view;
        // onViewClicked gets reset_tv or back_tv here and must branch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WriteCodeActivity target = this.target;
        // Nulling target first makes a repeated unbind throw instead of touching the cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneTv = null;
        target.mVerificationcodeview = null;
        target.mResetTv = null;

        mResetTvView.setOnClickListener(null);
        mResetTvView = null;
        mBackTvView.setOnClickListener(null);
        mBackTvView = null;
    }
}
