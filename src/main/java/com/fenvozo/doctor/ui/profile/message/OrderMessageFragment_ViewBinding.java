/*
 * Binds OrderMessageFragment's RecyclerView to the recy_view id inside the fragment view passed as
 * source, and unbind() nulls it again. The view is required, so a missing or wrongly typed view
 * throws at bind time. A second unbind() throws IllegalStateException.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class OrderMessageFragment_ViewBinding implements Unbinder {
  private OrderMessageFragment target;

  public OrderMessageFragment_ViewBinding(OrderMessageFragment target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
  }
}
