/*
 * Binds MessageNewActivity's header view field by id and clears it in unbind(). The one-argument
 * constructor searches from the activity window's decor view. A missing or wrongly typed view
 * throws during binding, and calling unbind() a second time throws IllegalStateException because
 * target has already been cleared.
 */
package com.fenvozo.doctor.ui.profile.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MessageNewActivity_ViewBinding implements Unbinder {
  private MessageNewActivity target;

  public MessageNewActivity_ViewBinding(MessageNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageNewActivity_ViewBinding(MessageNewActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    MessageNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
