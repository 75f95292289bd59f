/*
 * Lists a member's hospital discharge records, each with its leave date split into year and month
 * labels and a four-column grid of diagnosis images. getCall asks for the records of the memberId
 * given at construction, and the base list adapter binds each record through convertView. Tapping
 * an image opens a full-screen viewer over that record's whole image list, starting at the tapped
 * index.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.LeaveHospitalBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.temp.PhotoViewActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

/**
 * 出院记录
 */

public class LeaveHospitalAdapter extends BaseListAdapter<LeaveHospitalBean> {

    String memberId;

    public LeaveHospitalAdapter(Activity activity, String id) {
        super(activity, false);
        this.memberId = id;
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final LeaveHospitalBean list, int position) {
        //出院时间
        if (!TextUtils.isEmpty(list.leaveTime)) {
            //年月
            String create = TimeUtils.chageTime(list.leaveTime);
            // The reformatted time is split on 年: the part before goes to year_tv with 年 restored,
            // and the next part goes to month_tv. For "A年B" that gives "A年" and "B". Without a 年,
            // both labels are left untouched.
            List<String> tempTime = new ArrayList<>(Arrays.asList(create.split("年")));
            if (tempTime.size() >= 2) {
                holder.setText(R.id.month_tv, tempTime.get(1));
                holder.setText(R.id.year_tv, tempTime.get(0) + "年");
            }
        }
        RecyclerView imgRecy = holder.getView(R.id.img_recy);
        imgRecy.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Nested scrolling is off so the grid moves with the outer list instead of scrolling on
        // its own.
        imgRecy.setNestedScrollingEnabled(false);
        // A new image adapter is built on every bind, holding this record's image list.
        imgRecy.setAdapter(new CommonAdapter<String>(mContext, R.layout.adapter_describ_disease_img_item, list.diagnosisImageList) {
            @Override
            protected void convert(ViewHolder holder, final String s, final int position) {
                ImageView img = holder.getView(R.id.img_iv);
                LoadImageUtils.loadImage(mContext, s, img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoViewActivity.start(mContext, list.diagnosisImageList, position);
                    }
                });
            }
        });
    }

    @Override
    public Call<BaseListModel<LeaveHospitalBean>> getCall(int pager) {
        return NetworkRequest.getInstance().getLeaveHospital(memberId);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_leave_hospital_item;
    }
}
