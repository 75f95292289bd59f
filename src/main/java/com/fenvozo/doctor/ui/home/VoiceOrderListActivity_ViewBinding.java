/*
 * Binds VoiceOrderListActivity's mRecyView to the R.id.recy_view view and clears it again on
 * unbind. The one-argument constructor searches the activity's whole window decor view.
 */
package com.fenvozo.doctor.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class VoiceOrderListActivity_ViewBinding implements Unbinder {
  private VoiceOrderListActivity target;

  public VoiceOrderListActivity_ViewBinding(VoiceOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceOrderListActivity_ViewBinding(VoiceOrderListActivity target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VoiceOrderListActivity target = this.target;
    // A second unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
  }
}
