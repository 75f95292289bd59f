/*
 * Binds six views of a PrescribeDetailActivity under a root view and routes taps on choose_ok_tv,
 * which has no field, to the activity's no-argument onViewClicked(). unbind() nulls the six fields
 * and removes that one listener, and throws if it is called twice.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class PrescribeDetailActivity_ViewBinding implements Unbinder {
  private PrescribeDetailActivity target;

  private View chooseOkTvView;

  /**
   * Relies on the activity's content view already being attached to its window, since every lookup
   * is required.
   */
  public PrescribeDetailActivity_ViewBinding(PrescribeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescribeDetailActivity_ViewBinding(final PrescribeDetailActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mMemoEt = Utils.findRequiredViewAsType(source, R.id.memo_et, "field 'mMemoEt'", EditText.class);
    target.mNoDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'mNoDataLt'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_ok_tv, "method 'onViewClicked'");
    chooseOkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so this binding has a single click source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrescribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mPriceTv = null;
    target.mNumTv = null;
    target.mMemoEt = null;
    target.mNoDataLt = null;

    // Only this binding holds choose_ok_tv, so its listener must be removed here.
    chooseOkTvView.setOnClickListener(null);
    chooseOkTvView = null;
  }
}
