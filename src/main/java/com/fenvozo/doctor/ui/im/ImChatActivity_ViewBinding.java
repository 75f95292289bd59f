/*
 * Looks up the chat screen's header, tabs and pager under one root and writes them into the
 * activity's fields. Three views also get debounced listeners that all call onViewClicked, so the
 * handler must branch on the tapped view's id. unbind() clears the fields and listeners and throws
 * if run again.
 */
package com.fenvozo.doctor.ui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.fenvozo.doctor.R;

/**
 * Binds the chat screen's views. left_iv, take_aide_tv and title_tv all go to
 * onViewClicked(View).
 */
public class ImChatActivity_ViewBinding implements Unbinder {
  private ImChatActivity target;

  private View leftIvView;
  private View takeAideTvView;
  private View titleTvView;

  /**
   * The decor view is the root, so the activity's layout must be set before this runs.
   */
  @UiThread
  public ImChatActivity_ViewBinding(ImChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing or, through the AsType and
   * castView calls, if the view is not the expected class.
   */
  @UiThread
  public ImChatActivity_ViewBinding(final ImChatActivity target, View source) {
    this.target = target;

    View view;
    target.mMainTopLt = Utils.findRequiredViewAsType(source, R.id.main_top_lt, "field 'mMainTopLt'", LinearLayout.class);
    target.mBackLt = Utils.findRequiredViewAsType(source, R.id.back_lt, "field 'mBackLt'", RelativeLayout.class);
    target.mSlidingLt = Utils.findRequiredViewAsType(source, R.id.sliding_lt, "field 'mSlidingLt'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // take_aide_tv and title_tv are both stored as fields and made clickable; the same view object
    // is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.take_aide_tv, "field 'takeAideTv' and method 'onViewClicked'");
    target.takeAideTv = Utils.castView(view, R.id.take_aide_tv, "field 'takeAideTv'", TextView.class);
    takeAideTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onViewClicked'");
    target.mTitleTv = Utils.castView(view, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // left_iv is a click source only and has no field in the activity.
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
  @CallSuper
  public void unbind() {
    ImChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTopLt = null;
    target.mBackLt = null;
    target.mSlidingLt = null;
    target.mViewPager = null;
    target.takeAideTv = null;
    target.mTitleTv = null;

    // Removing the listeners drops their captured reference to target, which would otherwise live
    // as long as the views.
    takeAideTvView.setOnClickListener(null);
    takeAideTvView = null;
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
