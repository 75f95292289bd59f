/*
 * Shows a paged list of assessments for the signed-in doctor (MApplication.ownId), each row with
 * an avatar, name, time and text. The constructor starts the first load. getCall gives the request
 * for a page number, and the overridden loadComplete shows mNoDataLt when no assessments are
 * loaded.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.AssessBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.utils.LoadImageUtils;

import retrofit2.Call;

/**
 * Lists the current user's assessments from patients, ten per page.
 */
public class AssessListAdapter extends BaseListAdapter<AssessBean> {
    RelativeLayout mNoDataLt;

    public AssessListAdapter(Activity mactivity, RelativeLayout mNoDataLt) {
        super(mactivity, false);
        this.mNoDataLt = mNoDataLt;
        // mNoDataLt is assigned before this first load so that loadComplete can use it.
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, AssessBean assessBean, int position) {
        ImageView avatar = holder.getView(R.id.avar_iv);
        // The avatar comes back as a relative path, so imageConfig is put in front of it.
        // ic_default_patient_bg is passed as the fallback picture.
        LoadImageUtils.loadImage(mContext, MApplication.getInstance().imageConfig + assessBean.avatar, avatar, R.mipmap.ic_default_patient_bg);
        holder.setText(R.id.name_tv, assessBean.memberName);
        holder.setText(R.id.time_tv, assessBean.createTime);
        holder.setText(R.id.content_tv, assessBean.content);
    }

    @Override
    public Call<BaseListModel<AssessBean>> getCall(int pager) {
        // Requests page pager, ten items per page, for the doctor's own id.
        return NetworkRequest.getInstance().getAssessList(MApplication.getInstance().ownId, pager, 10);
    }

    @Override
    protected void loadComplete(boolean isRefresh) {
        super.loadComplete(isRefresh);
        // Shows the empty layout when the list is null or empty and hides it otherwise.
        mNoDataLt.setVisibility(mDatas == null || mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_assess_item;
    }
}
