/*
 * Looks up the feedback screen's header, a type1_tv text view and a content edit text inside a
 * root view, stores them in the activity's fields, and routes clicks on type1_tv, next_tv and
 * call_tv to the activity's single onViewClicked(View). The three clickable views are also kept
 * here so unbind can detach their listeners, after which the activity fields and target are
 * cleared and a second unbind fails.
 */
package com.fenvozo.doctor.ui.profile.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings were already
     * released.
     */
    private FeedBackActivity target;

    private View mType1View;
    private View mNextView;
    private View mCallView;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // The window's decor view is the lookup root, so the activity's content must already be
        // set or every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        View view;
        // This view serves both a field and a click handler, hence the combined description used
        // in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.type1_tv, "field 'mType1Tv' and method 'onViewClicked'");
        target.mType1Tv = Utils.castView(view, R.id.type1_tv, "field 'mType1Tv'", TextView.class);
        mType1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
        mNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_tv, "method 'onViewClicked'");
        mCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mType1Tv = null;
        target.mContentEt = null;

        mType1View.setOnClickListener(null);
        mType1View = null;
        mNextView.setOnClickListener(null);
        mNextView = null;
        mCallView.setOnClickListener(null);
        mCallView = null;
    }
}
