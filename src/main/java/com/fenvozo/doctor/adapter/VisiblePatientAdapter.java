/*
 * Fills rows with the patients linked to one careId, showing each patient's name and avatar. The
 * rows come from the memberListByCareId request that getCall returns.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

public class VisiblePatientAdapter extends BaseListAdapter<PatientItemBean> {
    String careId;
    /**
     * careId is set before refresh(null) runs, so it is already in place for any getCall made from
     * there.
     */
    public VisiblePatientAdapter(Activity activity, String careId) {
        super(activity, false);
        this.careId = careId;
        refresh(null);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_visible_patient_item;
    }

    @Override
    public void convertView(ViewHolder holder,  PatientItemBean item, int position) {
        CircleImageView avatarIv = holder.getView(R.id.avatar_iv);
        holder.setText(R.id.name_tv,item.name);
        LoadImageUtils.loadImage(mContext,item.avatar ,avatarIv,R.mipmap.ic_default_doctor_bg);
    }

    @Override
    public Call<BaseListModel<PatientItemBean>> getCall(int page) {
        return NetworkRequest.getInstance().memberListByCareId(careId);
    }
}
