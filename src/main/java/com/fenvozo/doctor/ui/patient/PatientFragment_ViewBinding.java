/*
 * Connects the patient list fragment to its layout by looking up each view field by id from the
 * given root and checking its type. Taps on the care label and on the filter row both go to
 * onViewClicked. unbind clears the fields and the two click listeners and can run only once.
 */
package com.fenvozo.doctor.ui.patient;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvozo.doctor.R;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it; chooseRelativeLayoutView is kept
   * for the same reason.
   */
  private View careTvView;

  private View chooseRelativeLayoutView;

  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchTextView = Utils.findRequiredViewAsType(source, R.id.search_TextView, "field 'mSearchTextView'", EditText.class);
    target.mSpecialTv = Utils.findRequiredViewAsType(source, R.id.special_tv, "field 'mSpecialTv'", TextView.class);
    target.mSpecialRecy = Utils.findRequiredViewAsType(source, R.id.special_recy, "field 'mSpecialRecy'", RecyclerView.class);
    target.mNormalTv = Utils.findRequiredViewAsType(source, R.id.normal_tv, "field 'mNormalTv'", TextView.class);
    target.mNormalRecy = Utils.findRequiredViewAsType(source, R.id.normal_recy, "field 'mNormalRecy'", RecyclerView.class);
    target.mRefreshLt = Utils.findRequiredViewAsType(source, R.id.refresh_lt, "field 'mRefreshLt'", SmartRefreshLayout.class);
    target.mBackLt = Utils.findRequiredViewAsType(source, R.id.back_lt, "field 'mBackLt'", RelativeLayout.class);
    target.mTopLt = Utils.findRequiredViewAsType(source, R.id.top_lt, "field 'mTopLt'", LinearLayout.class);
    target.mChooseTv = Utils.findRequiredViewAsType(source, R.id.choose_tv, "field 'mChooseTv'", TextView.class);
    target.mChooseIv = Utils.findRequiredViewAsType(source, R.id.choose_iv, "field 'mChooseIv'", ImageView.class);
    // The care label is both a field and a click source, so it is found first as a plain view and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.care_tv, "field 'mCareTv' and method 'onViewClicked'");
    target.mCareTv = Utils.castView(view, R.id.care_tv, "field 'mCareTv'", TextView.class);
    careTvView = view;
    // Goes through Butter Knife's debouncing listener, which ignores further clicks briefly after
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The filter row has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.choose_RelativeLayout, "method 'onViewClicked'");
    chooseRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatientFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTextView = null;
    target.mSpecialTv = null;
    target.mSpecialRecy = null;
    target.mNormalTv = null;
    target.mNormalRecy = null;
    target.mRefreshLt = null;
    target.mBackLt = null;
    target.mTopLt = null;
    target.mChooseTv = null;
    target.mChooseIv = null;
    target.mCareTv = null;

    // Removing the listeners stops clicks from reaching the fragment after unbind.
    careTvView.setOnClickListener(null);
    careTvView = null;
    chooseRelativeLayoutView.setOnClickListener(null);
    chooseRelativeLayoutView = null;
  }
}
