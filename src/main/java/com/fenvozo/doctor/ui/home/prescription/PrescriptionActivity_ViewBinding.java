/*
 * Binds the prescription activity's tab layout, view pager and header view into its fields, and
 * clears them on unbind. It sets no click listeners, so unbind only nulls fields.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class PrescriptionActivity_ViewBinding implements Unbinder {
  private PrescriptionActivity target;

  @UiThread
  public PrescriptionActivity_ViewBinding(PrescriptionActivity target) {
    // With no root view given, lookups search the window's decor view, which covers the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionActivity_ViewBinding(PrescriptionActivity target, View source) {
    this.target = target;

    // Each lookup raises an exception naming the field if the id is missing or the view has
    // another type.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.SlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionActivity target = this.target;
    // Refuses a repeat unbind. The target field is nulled first, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mHeaderView = null;
  }
}
