/*
 * Binds the six view fields of a LastMedicalAdapter.MyHolder to views found by id under the row's
 * root view, and clears them again in unbind. A lookup that finds no view, or a view of the wrong
 * class, fails with a message naming the field. unbind may run only once per binding: it drops the
 * holder reference first, so a second call throws IllegalStateException.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.CountView;

public class LastMedicalAdapter$MyHolder_ViewBinding implements Unbinder {
  private LastMedicalAdapter.MyHolder target;

  public LastMedicalAdapter$MyHolder_ViewBinding(LastMedicalAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.mCheckIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'mCheckIv'", CheckBox.class);
    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'mPictureIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mDescribTv = Utils.findRequiredViewAsType(source, R.id.describ_tv, "field 'mDescribTv'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", CountView.class);
    target.mContentLt = Utils.findRequiredViewAsType(source, R.id.content_lt, "field 'mContentLt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LastMedicalAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent for the check above.
    this.target = null;

    target.mCheckIv = null;
    target.mPictureIv = null;
    target.mNameTv = null;
    target.mDescribTv = null;
    target.mCountView = null;
    target.mContentLt = null;
  }
}
