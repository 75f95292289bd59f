/*
 * Fills PhoneCodeActivity's single header field from a root view, and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, and a second unbind call throws
 * IllegalStateException.
 */
package com.fenvozo.doctor.ui.profile.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target, View source) {
    this.target = target;

    // A required lookup: if header_view is missing or is not a HeaderView, this throws during
    // construction.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    PhoneCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
  }
}
