/*
 * Connects MyCashActivity's view fields to the views of a source hierarchy and routes clicks on
 * the month label to onViewClicked; unbind reverses all of it, once.
 */
package com.fenvozo.doctor.ui.profile.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MyCashActivity_ViewBinding implements Unbinder {
  private MyCashActivity target;

  private View monthTvView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public MyCashActivity_ViewBinding(MyCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCashActivity_ViewBinding(final MyCashActivity target, View source) {
    this.target = target;


    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    target.mNoSettlementMontyTv = Utils.findRequiredViewAsType(source, R.id.noSettlementMonty_tv, "field 'mNoSettlementMontyTv'", TextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'mIncomeTv'", TextView.class);
    target.mSettleTv = Utils.findRequiredViewAsType(source, R.id.settle_tv, "field 'mSettleTv'", TextView.class);
    target.mMonthMoneyTv = Utils.findRequiredViewAsType(source, R.id.monthMoney_tv, "field 'mMonthMoneyTv'", TextView.class);
    View view;
    // The month label is looked up once and kept in monthTvView so its listener can be removed
    // later; clicks reach it through a debounced handler.
    view = Utils.findRequiredView(source, R.id.month_tv, "field 'mMonthTv' and method 'onViewClicked'");
    target.mMonthTv = Utils.castView(view, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    monthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyCashActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mChart = null;
    target.mNoSettlementMontyTv = null;
    target.mIncomeTv = null;
    target.mSettleTv = null;
    target.mMonthMoneyTv = null;
    target.mMonthTv = null;

    // Drops the click handler, which captures the activity, so the view no longer refers to it.
    monthTvView.setOnClickListener(null);
    monthTvView = null;
  }
}
