/*
 * Finds the helper screen's header and recycler view in the activity's decor view or a given root
 * and assigns them to the activity; unbind nulls both fields and clears the target.
 */
package com.fenvozo.doctor.ui.profile.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MyHelperActivity_ViewBinding implements Unbinder {
    private MyHelperActivity target;

    public MyHelperActivity_ViewBinding(MyHelperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyHelperActivity_ViewBinding(MyHelperActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
        // Throws IllegalStateException naming mRecyclerView if recycler_view is absent or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyHelperActivity target = this.target;
        // Calling unbind twice lands here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
    }
}
