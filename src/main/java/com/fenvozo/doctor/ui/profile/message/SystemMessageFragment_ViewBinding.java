/*
 * Binds a recycler view, a no-data RelativeLayout and a SmartRefreshLayout from a fragment's root
 * view into the fragment's fields; unbind nulls them once and refuses a second call.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;

public class SystemMessageFragment_ViewBinding implements Unbinder {
    private SystemMessageFragment target;

    /**
     * Only this two-argument form exists, so the caller must supply the root that holds recy_view,
     * no_data_lt and refresh_lt.
     */
    public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
        this.target = target;

        target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
        target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
        // refresh_lt must be a SmartRefreshLayout; any other type throws during construction.
        target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SystemMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyView = null;
        target.mNoDataLt = null;
        target.mRefreshLt = null;
    }
}
