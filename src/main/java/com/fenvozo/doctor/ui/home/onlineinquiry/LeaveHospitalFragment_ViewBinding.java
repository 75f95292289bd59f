/*
 * Binds LeaveHospitalFragment's mRecyView to R.id.recy_view inside the given source view and
 * clears it on unbind. There is no window-based constructor, so the caller must pass the
 * fragment's view.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class LeaveHospitalFragment_ViewBinding implements Unbinder {
  private LeaveHospitalFragment target;

  public LeaveHospitalFragment_ViewBinding(LeaveHospitalFragment target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaveHospitalFragment target = this.target;
    // Rejects a second unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
  }
}
