/*
 * Binds the eleven annotated view fields of MedicalOrderListActivity under a root view and wires
 * button_tv and tv_prescription to its onViewClicked(View). That handler tells the two apart by
 * view id. The binding keeps its own references to those two views so unbind() can remove their
 * listeners after nulling the activity's fields. A second unbind() throws.
 */
package com.fenvozo.doctor.ui.home.prescribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MedicalOrderListActivity_ViewBinding implements Unbinder {
  private MedicalOrderListActivity target;

  private View buttonTvView;

  private View tvPrescriptionView;

  /**
   * Searches the window's decor view, so the content view must be set first or the required
   * lookups throw.
   */
  public MedicalOrderListActivity_ViewBinding(MedicalOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalOrderListActivity_ViewBinding(final MedicalOrderListActivity target,
      View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    View view;
    // The lookup message names both the field and the method, so a missing button_tv reports that
    // both depend on it.
    view = Utils.findRequiredView(source, R.id.button_tv, "field 'mButtonTv' and method 'onViewClicked'");
    target.mButtonTv = Utils.castView(view, R.id.button_tv, "field 'mButtonTv'", TextView.class);
    buttonTvView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from sending two
    // withdraw requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMedicalPriceTv = Utils.findRequiredViewAsType(source, R.id.medical_price_tv, "field 'mMedicalPriceTv'", TextView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freight_tv, "field 'mFreightTv'", TextView.class);
    target.mMemoTv = Utils.findRequiredViewAsType(source, R.id.memo_tv, "field 'mMemoTv'", TextView.class);
    target.mMemoLt = Utils.findRequiredViewAsType(source, R.id.memo_lt, "field 'mMemoLt'", LinearLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mFreightLt = Utils.findRequiredViewAsType(source, R.id.freight_lt, "field 'mFreightLt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_prescription, "field 'tvPrescription' and method 'onViewClicked'");
    target.tvPrescription = Utils.castView(view, R.id.tv_prescription, "field 'tvPrescription'", TextView.class);
    tvPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedicalOrderListActivity target = this.target;
    // The null check makes a second call fail immediately instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mTotalPriceTv = null;
    target.mButtonTv = null;
    target.mRecyclerView = null;
    target.mMedicalPriceTv = null;
    target.mFreightTv = null;
    target.mMemoTv = null;
    target.mMemoLt = null;
    target.mStatusTv = null;
    target.mFreightLt = null;
    target.tvPrescription = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    buttonTvView.setOnClickListener(null);
    buttonTvView = null;
    tvPrescriptionView.setOnClickListener(null);
    tvPrescriptionView = null;
  }
}
