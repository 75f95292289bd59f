/*
 * Binds the header view field of KnowledgeSearchActivity with ButterKnife helpers, and clears it
 * again on unbind.
 */
package com.fenvozo.doctor.ui.knowledge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class KnowledgeSearchActivity_ViewBinding implements Unbinder {
  private KnowledgeSearchActivity target;

  public KnowledgeSearchActivity_ViewBinding(KnowledgeSearchActivity target) {
    // Looks the header up from the window's decor view, which is the root of the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeSearchActivity_ViewBinding(KnowledgeSearchActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    KnowledgeSearchActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
