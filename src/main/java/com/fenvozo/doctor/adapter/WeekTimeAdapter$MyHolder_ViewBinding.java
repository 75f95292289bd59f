/*
 * Connects a WeekTimeAdapter.MyHolder to its row's seven views by id, and unbind clears all seven
 * fields again. The lookups are typed. type_tv1 must be a RelativeLayout and main_lt a
 * LinearLayout in the row layout, or the lookup fails with an exception that names the field.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class WeekTimeAdapter$MyHolder_ViewBinding implements Unbinder {
  private WeekTimeAdapter.MyHolder target;

  /**
   * source must be the inflated row view, because every id is searched for inside it.
   */
  public WeekTimeAdapter$MyHolder_ViewBinding(WeekTimeAdapter.MyHolder target, View source) {
    this.target = target;

    target.mWeekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'mWeekTv'", TextView.class);
    target.mLunarTv = Utils.findRequiredViewAsType(source, R.id.lunar_tv, "field 'mLunarTv'", TextView.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mTypeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv1, "field 'mTypeTv1'", RelativeLayout.class);
    target.mTypeTv2 = Utils.findRequiredViewAsType(source, R.id.type_tv2, "field 'mTypeTv2'", TextView.class);
    target.mMainLt = Utils.findRequiredViewAsType(source, R.id.main_lt, "field 'mMainLt'", LinearLayout.class);
    target.mHasScheduleIv = Utils.findRequiredViewAsType(source, R.id.hasSchedule_iv, "field 'mHasScheduleIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeekTimeAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws IllegalStateException instead of
    // clearing the fields twice.
    this.target = null;

    target.mWeekTv = null;
    target.mLunarTv = null;
    target.mDayTv = null;
    target.mTypeTv1 = null;
    target.mTypeTv2 = null;
    target.mMainLt = null;
    target.mHasScheduleIv = null;
  }
}
