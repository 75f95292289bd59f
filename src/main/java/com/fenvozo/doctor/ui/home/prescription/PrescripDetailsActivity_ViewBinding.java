/*
 * Fills PrescripDetailsActivity's header field from a view tree and clears it on unbind. The
 * one-argument constructor searches the activity's own window.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

/**
 * Binds the header view and no click handlers.
 */
public class PrescripDetailsActivity_ViewBinding implements Unbinder {
  private PrescripDetailsActivity target;

  @UiThread
  public PrescripDetailsActivity_ViewBinding(PrescripDetailsActivity target) {
    // This searches the decor view, so it finds header_view only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescripDetailsActivity_ViewBinding(PrescripDetailsActivity target, View source) {
    this.target = target;

    // Throws if header_view is absent or is not a HeaderView.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescripDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
