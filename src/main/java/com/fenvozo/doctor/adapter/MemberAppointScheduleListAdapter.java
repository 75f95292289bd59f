/*
 * Shows members' booking requests with avatar, name, start time plus length in hours, and a type
 * icon. update swaps in a new list and setFold flips the folded flag. Both redraw every row, and
 * getItemCount reads the flag, so the number of rows shown follows the latest call. Tapping a row
 * starts AppointmentAuditActivity with that row's bean as an extra.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.MemberScheduleListBean;
import com.fenvozo.doctor.ui.home.psychological.AppointmentAuditActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.TimeUtils;

import java.util.List;

/**
 * The members' booking requests of a date. Folded, only the first FOLDED_COUNT rows show; a row
 * opens AppointmentAuditActivity for its request.
 */
public class MemberAppointScheduleListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int FOLDED_COUNT = 2;
    private final Activity context;
    private List<MemberScheduleListBean> list;
    /**
     * Starts folded, so a new adapter shows at most FOLDED_COUNT rows.
     */
    private boolean folded = true;

    public MemberAppointScheduleListAdapter(Activity context, List<MemberScheduleListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list must not be null, because getItemCount reads its size.
     */
    public void update(List<MemberScheduleListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Unfolds a folded list and folds an unfolded one.
     */
    public void setFold() {
        folded = !folded;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.adapter_member_appoint_item_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MemberScheduleListBean bean = list.get(position);
        LoadImageUtils.loadCircleImage(context, bean.getMemberAvatar(), holder.getView(R.id.avatar_iv), R.mipmap.default_member_avatar);
        holder.setText(R.id.name_tv, bean.getMemberName());
        // The start date is formatted by TimeUtils.getStrTime2, followed by two spaces. An hour of
        // 2 then adds "2小时".
        holder.setText(R.id.time_tv, TimeUtils.getStrTime2(bean.getStartDate()) + "  " + bean.getHour() + "小时");
        // Type 0 shows the video icon. Any other type shows the address icon.
        holder.setImageResource(R.id.type_iv, bean.getType() == 0 ? R.mipmap.ic_add_schedule_video_green : R.mipmap.ic_add_schedule_address_green);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppointmentAuditActivity.class);
                // The whole bean goes under "memberScheduleListBean", so its type must be one that
                // putExtra accepts.
                intent.putExtra("memberScheduleListBean", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With five items, folded gives min(2, 5) = 2 rows and unfolded gives 5. Folded with one
        // item gives 1.
        return folded ? Math.min(FOLDED_COUNT, list.size()) : list.size();
    }
}
