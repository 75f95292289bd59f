/*
 * Binds the seven view fields of a CarMedicalAdapter.MyHolder to the views with matching ids in a
 * row view, and clears them again. The constructor looks up each view by id and casts it into the
 * holder's field. unbind sets the same fields and the stored target to null, so it can run only
 * once per binding.
 */
package com.fenvozo.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.CountRectView;

public class CarMedicalAdapter$MyHolder_ViewBinding implements Unbinder {
    private CarMedicalAdapter.MyHolder target;

    /**
     * Each lookup throws if the id is absent or the view has another type, and the message names
     * the field, so the row layout must contain all seven ids.
     */
    public CarMedicalAdapter$MyHolder_ViewBinding(CarMedicalAdapter.MyHolder target, View source) {
        this.target = target;

        target.mPictureIv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'mPictureIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mDescribTv = Utils.findRequiredViewAsType(source, R.id.describ_tv, "field 'mDescribTv'", TextView.class);
        target.mMemoTv = Utils.findRequiredViewAsType(source, R.id.memo_tv, "field 'mMemoTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        target.mCountView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountView'", CountRectView.class);
        target.mMainLt = Utils.findRequiredViewAsType(source, R.id.main_lt, "field 'mMainLt'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CarMedicalAdapter.MyHolder target = this.target;
        // target is null only after a previous unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPictureIv = null;
        target.mNameTv = null;
        target.mDescribTv = null;
        target.mMemoTv = null;
        target.mPriceTv = null;
        target.mCountView = null;
        target.mMainLt = null;
    }
}
