/*
 * Binds the prescribe fragment's views: each required view is looked up by id in the source view,
 * cast to its widget type and stored in the fragment's field. Four views also get debounced click
 * listeners, and all of them call the same onViewClicked, which tells them apart by the view it
 * receives. Those four views are also kept here so that unbind can remove their listeners. unbind
 * clears the fragment's fields and works only once; a second call throws.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class PrescribeFragment_ViewBinding implements Unbinder {
  private PrescribeFragment target;

  /**
   * Kept apart from target.mBoxTv so unbind can still reach this view and remove its listener
   * after it has nulled the fragment's field.
   */
  private View boxTvView;

  private View homeSearchTextViewView;

  private View messageRelativeLayoutView;

  private View chooseOkTvView;

  @UiThread
  public PrescribeFragment_ViewBinding(final PrescribeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    // The description names both the field and the method, so the error raised for a missing id
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.box_tv, "field 'mBoxTv' and method 'onViewClicked'");
    target.mBoxTv = Utils.castView(view, R.id.box_tv, "field 'mBoxTv'", ImageView.class);
    boxTvView = view;
    // The debouncing listener drops a rapid repeat click, so one tap cannot run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLt = Utils.findRequiredViewAsType(source, R.id.bottom_lt, "field 'mBottomLt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_search_TextView, "field 'mHomeSearchTextView' and method 'onViewClicked'");
    target.mHomeSearchTextView = Utils.castView(view, R.id.home_search_TextView, "field 'mHomeSearchTextView'", EditText.class);
    homeSearchTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCarPriceTv = Utils.findRequiredViewAsType(source, R.id.car_price_tv, "field 'mCarPriceTv'", TextView.class);
    target.mBackgroundLt = Utils.findRequiredViewAsType(source, R.id.background_lt, "field 'mBackgroundLt'", RelativeLayout.class);
    target.mMessagePoint = Utils.findRequiredViewAsType(source, R.id.message_point, "field 'mMessagePoint'", ImageView.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    // This layout has no field in the fragment, only a click handler, so messageRelativeLayoutView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.message_RelativeLayout, "method 'onViewClicked'");
    messageRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ok_tv, "method 'onViewClicked'");
    chooseOkTvView = view;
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
    PrescribeFragment target = this.target;
    // Rejects a second unbind, because by then the target and listener references have already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyView = null;
    target.mBoxTv = null;
    target.mBottomLt = null;
    target.mHomeSearchTextView = null;
    target.mCarPriceTv = null;
    target.mBackgroundLt = null;
    target.mMessagePoint = null;
    target.mNoDataLt = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so views that
    // outlive the binding no longer reach it.
    boxTvView.setOnClickListener(null);
    boxTvView = null;
    homeSearchTextViewView.setOnClickListener(null);
    homeSearchTextViewView = null;
    messageRelativeLayoutView.setOnClickListener(null);
    messageRelativeLayoutView = null;
    chooseOkTvView.setOnClickListener(null);
    chooseOkTvView = null;
  }
}
