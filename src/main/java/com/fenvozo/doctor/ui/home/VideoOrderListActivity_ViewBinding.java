/*
 * Binds VideoOrderListActivity's mRecyView to the R.id.recy_view view and clears it again on
 * unbind. The one-argument constructor searches the activity's whole window decor view.
 */
package com.fenvozo.doctor.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class VideoOrderListActivity_ViewBinding implements Unbinder {
  private VideoOrderListActivity target;

  public VideoOrderListActivity_ViewBinding(VideoOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoOrderListActivity_ViewBinding(VideoOrderListActivity target, View source) {
    this.target = target;

    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoOrderListActivity target = this.target;
    // A second unbind fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
  }
}
