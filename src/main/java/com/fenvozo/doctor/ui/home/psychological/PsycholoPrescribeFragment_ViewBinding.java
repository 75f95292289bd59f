/*
 * Binds PsycholoPrescribeFragment's views into its eight fields and sends clicks on four views to
 * onViewClicked(View), passing the clicked view so one handler serves all four. box_tv and
 * home_search_TextView are both fields and click targets, so each is fetched once and then cast.
 * message_RelativeLayout and choose_ok_tv are click targets only. All four clickable views are
 * held here until unbind, which nulls the fields first and then detaches each listener.
 */
package com.fenvozo.doctor.ui.home.psychological;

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

/**
 * Binds the prescribing tab; box_tv, the search field, choose_ok_tv and message_RelativeLayout go to onViewClicked(View).
 */
public class PsycholoPrescribeFragment_ViewBinding implements Unbinder {
  private PsycholoPrescribeFragment target;

  private View boxTvView;

  private View homeSearchTextViewView;

  private View messageRelativeLayoutView;

  private View chooseOkTvView;

  /**
   * target is final because the four anonymous listeners capture it.
   */
  @UiThread
  public PsycholoPrescribeFragment_ViewBinding(final PsycholoPrescribeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    // The description covers both the field and the method, so an error for a missing box_tv names
    // both uses.
    view = Utils.findRequiredView(source, R.id.box_tv, "field 'mBoxTv' and method 'onViewClicked'");
    target.mBoxTv = Utils.castView(view, R.id.box_tv, "field 'mBoxTv'", ImageView.class);
    boxTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomLt = Utils.findRequiredViewAsType(source, R.id.bottom_lt, "field 'mBottomLt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_search_TextView, "field 'mHomeSearchTextView' and method 'onViewClicked'");
    // The search field is bound as an EditText, and castView throws if the layout's view is any
    // other type. Its click goes through the same debounced handler as the other three.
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
    // No field holds message_RelativeLayout, so this binding's member is its only reference and no
    // cast is done.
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
    PsycholoPrescribeFragment target = this.target;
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

    // The fields on target are already null at this point, so these held references are the only
    // way left to reach the views and remove their listeners.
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
