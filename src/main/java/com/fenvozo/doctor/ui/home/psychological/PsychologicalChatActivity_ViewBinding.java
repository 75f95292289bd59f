/*
 * Finds the consultation room's views under one root, stores five of them in the activity's fields
 * and routes taps on back_lt and left_iv to the activity's one click handler. unbind() reverses
 * all of it and may run only once.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds the consultation room's header, tabs and pages; back_lt and left_iv go to onViewClicked(View).
 */
public class PsychologicalChatActivity_ViewBinding implements Unbinder {
  private PsychologicalChatActivity target;

  private View backLtView;

  private View leftIvView;

  /**
   * Takes the window's decor view as root, so setContentView must come first or the required
   * lookups throw.
   */
  public PsychologicalChatActivity_ViewBinding(PsychologicalChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsychologicalChatActivity_ViewBinding(final PsychologicalChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when back_lt is absent; the text only names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back_lt, "field 'mBackLt' and method 'onViewClicked'");
    target.mBackLt = Utils.castView(view, R.id.back_lt, "field 'mBackLt'", RelativeLayout.class);
    backLtView = view;
    // The debouncing listener drops a tap that comes too soon after another, and onViewClicked
    // must tell the two sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mSlidingLt = Utils.findRequiredViewAsType(source, R.id.sliding_lt, "field 'mSlidingLt'", CommonTabLayout.class);
    target.mMainTopLt = Utils.findRequiredViewAsType(source, R.id.main_top_lt, "field 'mMainTopLt'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onViewClicked'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PsychologicalChatActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLt = null;
    target.mTitleTv = null;
    target.mSlidingLt = null;
    target.mMainTopLt = null;
    target.mViewPager = null;

    // The listeners capture target, so they are removed to stop the views keeping the activity
    // reachable.
    backLtView.setOnClickListener(null);
    backLtView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
