/*
 * Binds the eight child views of a patient list row into the holder's fields and later releases
 * them. The constructor must run with the inflated row view before any field is read, and unbind
 * is meant to run once per binding.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.AutoNewLineLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PatientAdapter$MyHolder_ViewBinding implements Unbinder {
  private PatientAdapter.MyHolder target;

  /**
   * Each lookup is required, so a row layout that lacks one of these ids, or holds a view of a
   * different type there, fails here instead of leaving a null field.
   */
  public PatientAdapter$MyHolder_ViewBinding(PatientAdapter.MyHolder target, View source) {
    this.target = target;

    target.mMainLt = Utils.findRequiredViewAsType(source, R.id.main_lt, "field 'mMainLt'", RelativeLayout.class);
    target.mAvarIv = Utils.findRequiredViewAsType(source, R.id.avar_iv, "field 'mAvarIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'mSexIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'mEducationTv'", TextView.class);
    target.mLabelLt = Utils.findRequiredViewAsType(source, R.id.label_lt, "field 'mLabelLt'", AutoNewLineLayout.class);
    target.mTagIv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'mTagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatientAdapter.MyHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLt = null;
    target.mAvarIv = null;
    target.mNameTv = null;
    target.mSexIv = null;
    target.mAgeTv = null;
    target.mEducationTv = null;
    target.mLabelLt = null;
    target.mTagIv = null;
  }
}
