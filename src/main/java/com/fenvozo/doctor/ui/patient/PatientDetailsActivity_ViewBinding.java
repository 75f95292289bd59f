/*
 * Wires the activity's header view from the layout by id and clears it again on unbind.
 */
package com.fenvozo.doctor.ui.patient;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class PatientDetailsActivity_ViewBinding implements Unbinder {
  private PatientDetailsActivity target;

  public PatientDetailsActivity_ViewBinding(PatientDetailsActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PatientDetailsActivity_ViewBinding(PatientDetailsActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    PatientDetailsActivity target = this.target;
    // A second unbind is an error, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
