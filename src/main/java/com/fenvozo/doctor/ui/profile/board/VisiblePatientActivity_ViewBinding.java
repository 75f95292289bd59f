/*
 * Binds header_view and recy_view from a source view tree into a VisiblePatientActivity, and
 * unbind nulls both fields once, throwing on a repeat call.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class VisiblePatientActivity_ViewBinding implements Unbinder {
    private VisiblePatientActivity target;

    /**
     * The decor view is the search root, so the content view must be set before this runs.
     */
    public VisiblePatientActivity_ViewBinding(VisiblePatientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisiblePatientActivity_ViewBinding(VisiblePatientActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing or of another type.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VisiblePatientActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeaderView = null;
        target.mRecyView = null;
    }
}
