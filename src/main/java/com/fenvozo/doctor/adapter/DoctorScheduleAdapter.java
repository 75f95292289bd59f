/*
 * Lists a doctor's schedule slots for one date and lets the doctor switch them on or off, send one
 * back, or mark some for deletion. Loading and storage come from BaseListAdapter. The constructor
 * and update call refresh, getCall fetches slots for the current date and type, and loadComplete
 * toggles the empty-state view. Each switch tap reaches enableSchedule either directly or through
 * a bottom dialog that asks about one occurrence versus the repeat. The canTouch flag blocks
 * further switch taps until that finishes. updateState turns on a delete mode in which rows can be
 * marked, and getDeleteData joins the marked ids.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseBottomDialog;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.DoctorScheduleBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.utils.TimeUtils;

import retrofit2.Call;

public class DoctorScheduleAdapter extends BaseListAdapter<DoctorScheduleBean> {

    /**
     * Date sent with every list request. update replaces it.
     */
    private String date;
    /**
     * Empty-state view that loadComplete shows when no slots are loaded.
     */
    private RelativeLayout mNoDataLt;
    /**
     * An enterType of "Psychological" makes a row tap offer to send that slot back to the calling
     * activity.
     */
    private String enterType;
    private String type;
    public onSwipeListener mOnSwipeListener;

    /**
     * Cleared on a switch tap. It is set again on success, on an error response, on network
     * failure, or when the repeat dialog is dismissed.
     */
    private boolean canTouch = true;

    /**
     * Adapter-wide delete mode. Each bean's own deleteState records whether that slot is marked.
     */
    private boolean deleteState = false;

    /**
     * Kept so that a successful enableSchedule call can close the dialog it was started from.
     */
    BaseBottomDialog repeatDialog;

    public DoctorScheduleAdapter(Activity activity, String date, String enterType, RelativeLayout mNoDataLt, String type) {
        super(activity, false);
        this.date = date;
        this.enterType = enterType;
        this.mNoDataLt = mNoDataLt;
        this.type = type;
        // getCall reads date and type, so they are assigned before this first refresh.
        refresh(null);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_my_schedule_item_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final DoctorScheduleBean doctorScheduleBean, final int p) {

        final TextView switchTv = holder.getView(R.id.switch_tv);
        final ImageView typeIv = holder.getView(R.id.type_iv);
        final TextView mDeleteTv = holder.getView(R.id.delete_tv);
        final RelativeLayout contentLt = holder.getView(R.id.content_lt);
        final RelativeLayout mainLt = holder.getView(R.id.main_lt);

        holder.setText(R.id.price_tv, "￥" + NumUtils.getNumStr(doctorScheduleBean.price));
        holder.setText(R.id.time_tv, "预约时间：" + doctorScheduleBean.startDateHm + " ～ " + doctorScheduleBean.endTimeHm);
        holder.setText(R.id.name_tv, doctorScheduleBean.memberName);
        // An open slot shows booked or unbooked according to reserve. A closed slot shows the
        // not-open label whatever reserve holds.
        if (doctorScheduleBean.status) {
            if (doctorScheduleBean.reserve) {
                holder.setText(R.id.status_tv, "已预约");
            } else {
                holder.setText(R.id.status_tv, "无人预约");
            }
            switchTv.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_switch_open_bg));
        } else {
            holder.setText(R.id.status_tv, "未开启");
            switchTv.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_switch_close_bg));
        }
        // Type "0" shows the video icon and "1" the address icon. Any other value leaves whatever
        // icon the recycled row had.
        if (TextUtils.equals(doctorScheduleBean.type, "0")) {
            typeIv.setImageResource(R.mipmap.ic_add_schedule_video_green);
        } else if (TextUtils.equals(doctorScheduleBean.type, "1")) {
            typeIv.setImageResource(R.mipmap.ic_add_schedule_address_green);
        }
        holder.setOnClickListener(R.id.switch_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canTouch) {
                    return;
                }
                canTouch = false;
                // A repeate value that is null, empty or one character long means a single slot,
                // so it is toggled at once with mode 0. Anything longer, such as "1,3", opens the
                // choice dialog.
                if (TextUtils.isEmpty(doctorScheduleBean.repeate) || doctorScheduleBean.repeate.length() <= 1) {
                    enableSchedule(p, doctorScheduleBean, 0);
                } else {
                    //是否重复排班
                    showRepeateDialog(p, doctorScheduleBean);
                }
            }
        });
        // In delete mode the switch is hidden and the delete marker is shown instead.
        holder.setVisible(R.id.switch_tv, !deleteState);
        mDeleteTv.setVisibility(deleteState ? View.VISIBLE : View.GONE);
        contentLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In Psychological mode, outside delete mode, a tap only asks to send the slot.
                // Otherwise a video slot ("0") with an order opens its team chat session.
                if (TextUtils.equals(enterType, "Psychological") && !deleteState) {
                    showSendDialog(doctorScheduleBean.id);
                    return;
                }
                if (TextUtils.equals(doctorScheduleBean.type, "0") && !TextUtils.isEmpty(doctorScheduleBean.orderId)) {
                    SessionHelper.startPsyTeamSession(mContext, doctorScheduleBean.tid, doctorScheduleBean.orderId, "2", doctorScheduleBean.memberAccid);
                }
            }
        });
        mainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle the slot's mark only in delete mode. The marker's selected state
                // shows whether the slot is marked.
                if (deleteState) {
                    doctorScheduleBean.deleteState = !doctorScheduleBean.deleteState;
                    mDeleteTv.setSelected(doctorScheduleBean.deleteState);
                }
            }
        });
        // Reapplies the mark on every bind, because recycled rows may carry another slot's marker
        // state.
        mDeleteTv.setSelected(doctorScheduleBean.deleteState);
    }

    @Override
    public Call<BaseListModel<DoctorScheduleBean>> getCall(int page) {
        // The page number is not used; each request fetches the whole list for this doctor, date
        // and type.
        return NetworkRequest.getInstance().getDoctorScheduleList(MApplication.getInstance().ownId, date, type);
    }

    @Override
    protected void loadComplete(boolean isLoadMore) {
        super.loadComplete(isLoadMore);
        // Runs after the base call, so mDatas already holds the loaded result when the empty check
        // runs.
        if (mDatas == null || mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.VISIBLE);
        } else {
            mNoDataLt.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the list for a new date, for example when another day is picked.
     */
    public void update(String date) {
        this.date = date;
        refresh(null);
    }

    //是否重复排班
    private void showRepeateDialog(final int position, final DoctorScheduleBean doctorScheduleBean) {
        // A new dialog is built on each call and replaces the stored one.
        repeatDialog = new BaseBottomDialog(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.enable_schedule_layout, null);

        TextView repeat_tv1 = layout.findViewById(R.id.repeat_tv1);
        if (doctorScheduleBean.status) {
            // The first option affects only this slot's start date. Its wording follows the
            // current status: close once if open, open once if closed.
            repeat_tv1.setText("仅在" + TimeUtils.getStrTime(doctorScheduleBean.startDates) + "关闭一次");
        } else {
            repeat_tv1.setText("仅在" + TimeUtils.getStrTime(doctorScheduleBean.startDates) + "开启一次");
        }
        repeat_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSchedule(position, doctorScheduleBean, 0);
            }
        });
        TextView repeat_tv2 = layout.findViewById(R.id.repeat_tv2);
        if (doctorScheduleBean.status) {
            repeat_tv2.setText("关闭重复排班");
        } else {
            repeat_tv2.setText("开启重复排班");
        }
        repeat_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSchedule(position, doctorScheduleBean, 1);
            }
        });
        repeatDialog.setContentView(layout);
        repeatDialog.show();
        // Dismissing the dialog, including by cancelling it, makes the switch tappable again.
        repeatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canTouch = true;
            }
        });
    }

    /**
     * The mode is 0 for this occurrence and 1 for the repeating schedule, matching the dialog's
     * two options. Code 0 counts as success: the local status is flipped instead of reloading, and
     * only that row is redrawn.
     */
    private void enableSchedule(final int position, final DoctorScheduleBean doctorScheduleBean, int type) {
        NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(mContext);
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().enableSchedule(doctorScheduleBean.id, type);
        netUtils.enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null && response.code == 0) {
                    doctorScheduleBean.status = !doctorScheduleBean.status;
                    notifyItemChanged(position);
                    canTouch = true;
                    if (repeatDialog != null && repeatDialog.isShowing()) {
                        repeatDialog.dismiss();
                    }
                } else {
                    showToast(response.msg);
                    canTouch = true;
                }
            }

            @Override
            public void onFailureCallback() {
                // On network failure only the tap lock is released; the slot's status stays as it
                // was.
                canTouch = true;
            }
        });
    }

    /**
     * Entering or leaving delete mode clears every mark, then redraws all rows so switches and
     * markers swap.
     */
    public void updateState(boolean delete) {
        this.deleteState = delete;
        for (DoctorScheduleBean bean : mDatas) {
            bean.deleteState = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of marked slots with commas, or returns null when none are marked. For
     * example, marked ids 5 and 9 build "5,9," and the trailing comma is cut to give "5,9".
     */
    public String getDeleteData() {
        int num = 0;
        StringBuffer stringBuffer = new StringBuffer();
        for (DoctorScheduleBean bean : mDatas) {
            if (bean.deleteState) {
                num++;
                stringBuffer.append(bean.id);
                stringBuffer.append(",");
            }
        }
        if (num == 0) {
            return null;
        }
        String s = stringBuffer.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.lastIndexOf(","));
        }
        return s;
    }

    //发送排班
    private void showSendDialog(final String scheduleId) {
        final QMUIDialog editDialog = new QMUIDialog(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.delete_schedule_dialog, null);
        TextView edit_tv = layout.findViewById(R.id.edit_tv);
        edit_tv.setText("确定发送该排班?");
        layout.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        layout.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("scheduleId", scheduleId);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });
        editDialog.setContentView(layout);
        editDialog.show();
    }

    //把秒数格式化为“时分”，例如02小时34分钟后开始
    public String formatLongToTimeStr(Long l) {
        // Seconds are split into minutes only when they reach 60, and minutes into hours only when
        // they reach 60. Each part under 10 gets a leading zero. For example, 9240 gives 154
        // minutes and 0 seconds, then 2 hours and 34 minutes. An hour count of 100 or more prints
        // all its digits.
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        return strHour + "小时" + strMinute + "分钟后开始";
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener onDeleteListener) {
        this.mOnSwipeListener = onDeleteListener;
    }

    /**
     * Listener type stored by setOnEditListener. onDelete takes a flag about delete mode.
     */
    public interface onSwipeListener {

        void onDelete(boolean delete);
    }
}
