/*
 * Binds PatientDetailNewFragment's segment tab strip and view pager from the inflated layout, and
 * clears both fields on unbind; it sets no click handlers.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.flyco.tablayout.SegmentTabLayout;

public class PatientDetailNewFragment_ViewBinding implements Unbinder {
  private PatientDetailNewFragment target;

  public PatientDetailNewFragment_ViewBinding(PatientDetailNewFragment target, View source) {
    this.target = target;

    // This throws if tl_1 or viewPager is missing from the layout or has another type.
    target.mTl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTl1'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PatientDetailNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl1 = null;
    target.mViewPager = null;
  }
}
