/*
 * Connects HomeNewFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each required id in source, checks it against the expected
 * type, and stores it in the matching fragment field. The four click views get listeners that
 * forward to onViewClicked, and are kept here so unbind can detach them. unbind clears the fields
 * and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.fenvozo.doctor.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenvozo.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also makes it the marker that bindings are already cleared.
   */
  private HomeNewFragment target;

  /**
   * These view references exist only so unbind can remove the listeners it attached.
   */
  private View onlineInquiryLtView;
  private View psychologicalConsultantLtView;
  private View prescriptionListLtView;
  private View scanIvView;

  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is missing or has the
    // wrong view type.
    target.mPatienyChageTv = Utils.findRequiredViewAsType(source, R.id.patient_chage_tv, "field 'mPatienyChageTv'", TextView.class);
    target.mPatientNumTv = Utils.findRequiredViewAsType(source, R.id.patient_num_tv, "field 'mPatientNumTv'", TextView.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTitleLt = Utils.findRequiredViewAsType(source, R.id.title_lt, "field 'mTitleLt'", LinearLayout.class);
    target.mTitileNameTv = Utils.findRequiredViewAsType(source, R.id.titile_name_tv, "field 'mTitileNameTv'", TextView.class);
    target.mTitleJobTv = Utils.findRequiredViewAsType(source, R.id.title_job_tv, "field 'mTitleJobTv'", TextView.class);
    target.mPatientTimeTv = Utils.findRequiredViewAsType(source, R.id.patient_time_tv, "field 'mPatientTimeTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mJobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'mJobTv'", TextView.class);
    target.mChageNumTv = Utils.findRequiredViewAsType(source, R.id.chage_num_tv, "field 'mChageNumTv'", TextView.class);
    target.mPointIv = Utils.findRequiredViewAsType(source, R.id.point_iv, "field 'mPointIv'", ImageView.class);
    // One local variable is reused for each click view in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.online_inquiry_lt, "method 'onViewClicked'");
    onlineInquiryLtView = view;
    // The debouncing listener filters rapid repeat taps before forwarding, so a double tap does
    // not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed along so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.psychological_consultant_lt, "method 'onViewClicked'");
    psychologicalConsultantLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.prescription_list_lt, "method 'onViewClicked'");
    prescriptionListLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_iv, "method 'onViewClicked'");
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field is null, so no fragment code that touches views may run after
    // unbind.
    target.mPatienyChageTv = null;
    target.mPatientNumTv = null;
    target.mCollapsingLayout = null;
    target.mAppbarLayout = null;
    target.mTitleLt = null;
    target.mTitileNameTv = null;
    target.mTitleJobTv = null;
    target.mPatientTimeTv = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mJobTv = null;
    target.mChageNumTv = null;
    target.mPointIv = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    onlineInquiryLtView.setOnClickListener(null);
    onlineInquiryLtView = null;
    psychologicalConsultantLtView.setOnClickListener(null);
    psychologicalConsultantLtView = null;
    prescriptionListLtView.setOnClickListener(null);
    prescriptionListLtView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
  }
}
