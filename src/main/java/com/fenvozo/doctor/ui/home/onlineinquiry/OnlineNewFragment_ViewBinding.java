/*
 * Finds three views in the fragment's root view, the list, the pull-to-refresh wrapper and the
 * no-data layout, and stores them in the fragment's fields. unbind clears them again.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;

public class OnlineNewFragment_ViewBinding implements Unbinder {
  private OnlineNewFragment target;

  public OnlineNewFragment_ViewBinding(OnlineNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all three ids.
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OnlineNewFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mRefreshLt = null;
    target.mNoDataLt = null;
  }
}
