/*
 * Wires the login screen: the phone field, the register checkbox and the tip text become fields of
 * the activity, and code_tv and agreement_tv forward debounced taps to onViewClicked. unbind()
 * releases everything and throws if called a second time.
 */
package com.fenvozo.doctor.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View mCodeTvView;
    private View mAgreementTvView;

    /**
     * The decor view is the root, so the content view must be set before binding.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mRegisterCk = Utils.findRequiredViewAsType(source, R.id.register_ck, "field 'mRegisterCk'", CheckBox.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        View view;
        // These two views are click sources only; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.code_tv, "method 'onViewClicked'");
        mCodeTvView = view;
        // Both listeners share onViewClicked, which must decide by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onViewClicked'");
        mAgreementTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEt = null;
        target.mRegisterCk = null;
        target.tipTv = null;

        // The listeners capture target, so they are removed to let the activity be freed.
        mCodeTvView.setOnClickListener(null);
        mCodeTvView = null;
        mAgreementTvView.setOnClickListener(null);
        mAgreementTvView = null;
    }
}
