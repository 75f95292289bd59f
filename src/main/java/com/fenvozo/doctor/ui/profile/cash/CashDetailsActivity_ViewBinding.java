/*
 * Binds the cash details screen: the header, refresh layout, empty view, list, back container and
 * choice bar become fields of the activity, and the three tap targets choose_tv, clear_time and
 * time_tv call onViewClicked through debounced listeners. unbind() clears all of it and throws on
 * a second call.
 */
package com.fenvozo.doctor.ui.profile.cash;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class CashDetailsActivity_ViewBinding implements Unbinder {
  private CashDetailsActivity target;

  private View chooseTvView;

  private View clearTimeView;

  private View timeTvView;

  /**
   * The decor view is the root, so setContentView must have run.
   */
  public CashDetailsActivity_ViewBinding(CashDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashDetailsActivity_ViewBinding(final CashDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'mRecyView'", RecyclerView.class);
    // mBackLt and mChooseLt are fields only; this binding gives them no listener.
    target.mBackLt = Utils.findRequiredViewAsType(source, R.id.back_lt, "field 'mBackLt'", RelativeLayout.class);
    target.mChooseLt = Utils.findRequiredViewAsType(source, R.id.choose_lt, "field 'mChooseLt'", LinearLayout.class);
    // The three clickable views get no field; each is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.choose_tv, "method 'onViewClicked'");
    chooseTvView = view;
    // One handler serves all three, so onViewClicked must branch on the id of the view it
    // receives; the debouncing base ignores a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_time, "method 'onViewClicked'");
    clearTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "method 'onViewClicked'");
    timeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashDetailsActivity target = this.target;
    // Nulling target first turns a repeated unbind into an exception instead of a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRefreshLt = null;
    target.mNoDataLt = null;
    target.mRecyView = null;
    target.mBackLt = null;
    target.mChooseLt = null;

    // Removing the listeners drops their captured target, so the views no longer keep the activity
    // reachable.
    chooseTvView.setOnClickListener(null);
    chooseTvView = null;
    clearTimeView.setOnClickListener(null);
    clearTimeView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;
  }
}
