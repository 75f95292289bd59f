/*
 * Connects each CarListAdapter.MyHolder field to its view in an inflated row, looking each one up
 * by id and expected type, and later clears those fields again. A view missing from the layout, or
 * of the wrong type, makes the constructor throw with the field named in the message. unbind works
 * only once, because it drops the target and a second call throws IllegalStateException.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class CarListAdapter$MyHolder_ViewBinding implements Unbinder {
  private CarListAdapter.MyHolder target;

  public CarListAdapter$MyHolder_ViewBinding(CarListAdapter.MyHolder target, View source) {
    this.target = target;

    target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'mPictureIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mDescribTv = Utils.findRequiredViewAsType(source, R.id.describ_tv, "field 'mDescribTv'", TextView.class);
    target.mMemoTv = Utils.findRequiredViewAsType(source, R.id.memo_tv, "field 'mMemoTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.addDescTv = Utils.findRequiredViewAsType(source, R.id.add_desc_tv, "field 'addDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CarListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at once.
    this.target = null;

    target.mPictureIv = null;
    target.mNameTv = null;
    target.mDescribTv = null;
    target.mMemoTv = null;
    target.mPriceTv = null;
    target.mNumTv = null;
    target.addDescTv = null;
  }
}
