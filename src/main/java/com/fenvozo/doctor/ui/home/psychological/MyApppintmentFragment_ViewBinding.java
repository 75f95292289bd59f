/*
 * Writes MyApppintmentFragment's RecyclerView, SmartRefreshLayout and no-data RelativeLayout from
 * the inflated view into its fields, and unbind sets all three back to null.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;

/**
 * Binds the appointment list, its refresh layout and its no-data layout.
 */
public class MyApppintmentFragment_ViewBinding implements Unbinder {
  private MyApppintmentFragment target;

  public MyApppintmentFragment_ViewBinding(MyApppintmentFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class. So recyclerView,
    // refresh_lt and no_data_lt must stay in the layout with these types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyApppintmentFragment target = this.target;
    // Blocks a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLt = null;
    target.mNoDataLt = null;
  }
}
