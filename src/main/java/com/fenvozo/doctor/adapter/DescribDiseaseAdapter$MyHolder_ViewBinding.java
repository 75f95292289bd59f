/*
 * Connects the row views of a DescribDiseaseAdapter.MyHolder to their ids in the item layout, and
 * releases them later. The constructor looks up each required child of the item view, casts it to
 * the field's type and stores it on the holder. It keeps the holder in target. unbind clears every
 * one of those fields and then the target. MyHolder's constructor starts this through
 * ButterKnife.bind, so the fields are set before onBindViewHolder reads them.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class DescribDiseaseAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null after unbind, which lets a second
   * unbind call be detected.
   */
  private DescribDiseaseAdapter.MyHolder target;

  public DescribDiseaseAdapter$MyHolder_ViewBinding(DescribDiseaseAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with the id or the view is not of the
    // given class. The quoted field name only appears in that error message.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mHospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'mHospitalTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mRevisitTimeTv = Utils.findRequiredViewAsType(source, R.id.revisitTime_tv, "field 'mRevisitTimeTv'", TextView.class);
    target.mIllnessDescriptionTv = Utils.findRequiredViewAsType(source, R.id.illnessDescription_tv, "field 'mIllnessDescriptionTv'", TextView.class);
    target.mImgRecy = Utils.findRequiredViewAsType(source, R.id.img_recy, "field 'mImgRecy'", RecyclerView.class);
    target.mDrugRecy = Utils.findRequiredViewAsType(source, R.id.drug_recy, "field 'mDrugRecy'", RecyclerView.class);
    // The class argument must match the type declared on the MyHolder field, here TextView, or the
    // lookup fails.
    target.mEditorIv = Utils.findRequiredViewAsType(source, R.id.editor_iv, "field 'mEditorIv'", TextView.class);
    target.mMedicalInfo = Utils.findRequiredViewAsType(source, R.id.medical_info, "field 'mMedicalInfo'", LinearLayout.class);
    target.mDescriptionLt = Utils.findRequiredViewAsType(source, R.id.description_lt, "field 'mDescriptionLt'", LinearLayout.class);
    target.mRevisitTimeLt = Utils.findRequiredViewAsType(source, R.id.revisitTime_lt, "field 'mRevisitTimeLt'", LinearLayout.class);
    target.mIllnessDescriptionLt = Utils.findRequiredViewAsType(source, R.id.illnessDescription_lt, "field 'mIllnessDescriptionLt'", LinearLayout.class);
    target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'mStatusIv'", ImageView.class);
    target.signRecy = Utils.findRequiredViewAsType(source, R.id.sign_recy, "field 'signRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DescribDiseaseAdapter.MyHolder target = this.target;
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the holder's fields, so the binding and the holder both stop
    // referring to the row's views.
    this.target = null;

    target.mTimeTv = null;
    target.mHospitalTv = null;
    target.mDescriptionTv = null;
    target.mRevisitTimeTv = null;
    target.mIllnessDescriptionTv = null;
    target.mImgRecy = null;
    target.mDrugRecy = null;
    target.mEditorIv = null;
    target.mMedicalInfo = null;
    target.mDescriptionLt = null;
    target.mRevisitTimeLt = null;
    target.mIllnessDescriptionLt = null;
    target.mStatusIv = null;
    target.signRecy = null;
  }
}
