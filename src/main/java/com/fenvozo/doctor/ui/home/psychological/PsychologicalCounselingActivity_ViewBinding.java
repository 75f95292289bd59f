/*
 * Connects PsychologicalCounselingActivity's bound fields and its onViewClicked method to views in
 * its layout, and detaches them again in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one looks up each id in source. Each required view
 * must exist and have the field's type, or binding fails with an exception. The three clickable
 * views are kept in fields here so unbind can clear their listeners. unbind nulls every reference
 * and may run only once.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class PsychologicalCounselingActivity_ViewBinding implements Unbinder {
  private PsychologicalCounselingActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View leftIvView;
  private View hasAppointTvView;
  private View scheduleTvView;

  public PsychologicalCounselingActivity_ViewBinding(PsychologicalCounselingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsychologicalCounselingActivity_ViewBinding(final PsychologicalCounselingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_appoint_tv, "field 'hasAppointTv' and method 'onViewClicked'");
    target.hasAppointTv = Utils.castView(view, R.id.has_appoint_tv, "field 'hasAppointTv'", TextView.class);
    hasAppointTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_tv, "field 'scheduleTv' and method 'onViewClicked'");
    target.scheduleTv = Utils.castView(view, R.id.schedule_tv, "field 'scheduleTv'", TextView.class);
    scheduleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pager and the two underline views take no clicks, so they are stored on the target and
    // not kept here.
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.my_ViewPager, "field 'myViewPager'", ViewPager.class);
    target.lineView1 = Utils.findRequiredView(source, R.id.line_view_1, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, R.id.line_view_2, "field 'lineView2'");
  }

  @Override
  public void unbind() {
    PsychologicalCounselingActivity target = this.target;
    // A null target means unbind already ran, and a second call fails here instead of hitting
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIv = null;
    target.hasAppointTv = null;
    target.scheduleTv = null;
    target.myViewPager = null;
    target.lineView1 = null;
    target.lineView2 = null;

    // Removing the listener drops the anonymous class's reference to the activity, so a view that
    // outlives the activity cannot keep it in memory.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    hasAppointTvView.setOnClickListener(null);
    hasAppointTvView = null;
    scheduleTvView.setOnClickListener(null);
    scheduleTvView = null;
  }
}
