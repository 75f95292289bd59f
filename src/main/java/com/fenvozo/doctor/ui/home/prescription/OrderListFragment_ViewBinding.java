/*
 * Finds OrderListFragment's RecyclerView, SmartRefreshLayout and no-data RelativeLayout in the
 * given view and writes them into the fragment's fields. unbind nulls them and leaves this binding
 * unusable.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;

/**
 * Binds the list, its refresh layout and the no-data view; no click handlers.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mRefreshLt = null;
    target.mNoDataLt = null;
  }
}
