/*
 * Binds the license screen's header and recycler view from the activity's decor view, or a
 * supplied root, into the activity's fields; unbind reverses this once and throws if repeated.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class LicenseActivity_ViewBinding implements Unbinder {
    private LicenseActivity target;

    public LicenseActivity_ViewBinding(LicenseActivity target) {
        // Must run after the activity sets its content view, otherwise the required lookups find
        // nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LicenseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a later unbind fail fast instead of nulling the fields
        // again.
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
    }
}
