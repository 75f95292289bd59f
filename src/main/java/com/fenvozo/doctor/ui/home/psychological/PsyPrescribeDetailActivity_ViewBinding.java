/*
 * Attaches PsyPrescribeDetailActivity's header, list, price and count text, memo field and no-data
 * layout to its fields, and wires choose_ok_tv to the activity's no-argument onViewClicked(). The
 * one-argument constructor searches the activity's window. unbind nulls the six fields, then drops
 * the listener and the held button.
 */
package com.fenvozo.doctor.ui.home.psychological;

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

/**
 * Binds the prescription screen; its sign button choose_ok_tv goes to onViewClicked().
 */
public class PsyPrescribeDetailActivity_ViewBinding implements Unbinder {
  private PsyPrescribeDetailActivity target;

  /**
   * This is the only clickable view bound here. It is kept so unbind can remove its listener.
   */
  private View chooseOkTvView;

  public PsyPrescribeDetailActivity_ViewBinding(PsyPrescribeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the listener below can call it.
   */
  public PsyPrescribeDetailActivity_ViewBinding(final PsyPrescribeDetailActivity target, View source) {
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
        // The handler takes no view, so the clicked view p0 is dropped; this works because only
        // one button reaches it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PsyPrescribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mPriceTv = null;
    target.mNumTv = null;
    target.mMemoEt = null;
    target.mNoDataLt = null;

    // Removing the listener drops the button's path back to the activity, which the listener
    // reached through target.
    chooseOkTvView.setOnClickListener(null);
    chooseOkTvView = null;
  }
}
