/*
 * Binds ProfileIntroductActivity's two annotated fields to views looked up by id, and unbind()
 * clears them again. findRequiredViewAsType throws if a view is missing or has another type, so a
 * layout mismatch fails at bind time.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class ProfileIntroductActivity_ViewBinding implements Unbinder {
  private ProfileIntroductActivity target;

  public ProfileIntroductActivity_ViewBinding(ProfileIntroductActivity target) {
    // With no explicit source, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileIntroductActivity_ViewBinding(ProfileIntroductActivity target, View source) {
    this.target = target;

    target.mDescribEt = Utils.findRequiredViewAsType(source, R.id.describ_et, "field 'mDescribEt'", EditText.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    ProfileIntroductActivity target = this.target;
    // unbind() works only once: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescribEt = null;
    target.mHeaderView = null;
  }
}
