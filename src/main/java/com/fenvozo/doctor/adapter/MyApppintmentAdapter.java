package com.fenvozo.doctor.adapter;

import android.app.Activity;

import com.fenvozo.doctor.entity.PsychologicalListBean;
import com.fenvozo.doctor.net.BaseListModel;

import java.util.List;

import retrofit2.Call;

/**
 * Today's appointments in PsychologicalListAdapter's rows. The list is given and refilled by the
 * host, so the adapter loads nothing itself; a cancelled order leaves the list.
 */
public class MyApppintmentAdapter extends PsychologicalListAdapter {

    public MyApppintmentAdapter(Activity context, List<PsychologicalListBean> list) {
        super(context, null, null);
        mDatas = list;
        setOnEditListener(new onSwipeListener() {
            @Override
            public void onDelete(int pos) {
                mDatas.remove(pos);
                notifyDataSetChanged();
            }

            @Override
            public void onRun(String orderId, String tid) {
            }
        });
    }

    public List<PsychologicalListBean> getMyResults() {
        return mDatas;
    }

    @Override
    public Call<BaseListModel<PsychologicalListBean>> getCall(int page) {
        return null;
    }
}
