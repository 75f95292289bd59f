/*
 * Lists the psychological consultation appointments of the application's ownId for one date,
 * loaded through the shared list adapter base. Each row shows the patient, the time range, the
 * online state, a type icon, a cancel button when cancelling is allowed, and an unread count;
 * tapping a video-type row opens its team chat. Cancelling asks for confirmation, sends the cancel
 * request and, on success, tells the listener and reloads. After each load every order in progress
 * is reported through onRun, and setNum lets a caller update unread counts by chat team id.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseListAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.PsychologicalListBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;

public class PsychologicalListAdapter extends BaseListAdapter<PsychologicalListBean> {


    public  onSwipeListener mOnSwipeListener;
    private RelativeLayout mNoDataLt ;
    /**
     * The date sent with every list request; update changes it.
     */
    private String date;


    public interface onSwipeListener{
        void onDelete(int pos);
        void onRun(String orderId,String tid);
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener onEditListener) {
        this.mOnSwipeListener = onEditListener;
    }

    public PsychologicalListAdapter(Activity context,String date, RelativeLayout mNoDataLt) {
        super(context, false);
        this.date = date ;
        this.mNoDataLt = mNoDataLt ;
        // date is assigned first because getCall sends it with the initial request.
        refresh(null);
    }

    @Override
    public void convertView(ViewHolder holder, final PsychologicalListBean psychologicalBean, final int position) {
        CircleImageView imageView = holder.getView(R.id.avar_iv);
        ImageView stateIv = holder.getView(R.id.states_iv);
        ImageView typeIv = holder.getView(R.id.type_iv);
        LoadImageUtils.loadImage(mContext, MApplication.getInstance().imageConfig+psychologicalBean.avatar,imageView,R.mipmap.ic_default_patient_bg);
        holder.setText(R.id.name_tv,psychologicalBean.memberName);
        // Shows the start and end times after the label, joined by a tilde; a start of "9:00" and
        // an end of "10:00" show as "9:00 ～ 10:00".
        holder.setText(R.id.time_tv,"预约时间："+psychologicalBean.startHm+" ～ "+psychologicalBean.endHm);
        holder.setText(R.id.states_tv,psychologicalBean.online?"患者在线":"患者离线");
        stateIv.setImageResource(psychologicalBean.online?R.mipmap.ic_call_line:R.mipmap.ic_call_unline);
        // The cancel button appears only for orders whose cancel flag is true.
        holder.setVisible(R.id.cancel_tv,psychologicalBean.cancel);
        // Type "0" gets the video icon and "1" the address icon; any other type sets no icon here.
        if (TextUtils.equals(psychologicalBean.type,"0")){
            typeIv.setImageResource(R.mipmap.ic_add_schedule_video_green);
        }else if (TextUtils.equals(psychologicalBean.type,"1")){
            typeIv.setImageResource(R.mipmap.ic_add_schedule_address_green);
        }
        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(psychologicalBean.orderId,position);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "0" rows open a chat; tapping a row of any other type does nothing.
                if (TextUtils.equals(psychologicalBean.type,"0")){
                    SessionHelper.startPsyTeamSession(mContext,psychologicalBean.tid,psychologicalBean.orderId,"2",psychologicalBean.memberAccid);
                }
            }
        });
        // A positive count shows the badge, so 3 shows "3"; zero or a negative count hides it.
        if (psychologicalBean.unreadNum>0){
            holder.setVisible(R.id.unread_tv,true);
            holder.setText(R.id.unread_tv,""+psychologicalBean.unreadNum);
        }else {
            holder.setVisible(R.id.unread_tv,false);
        }
    }

    @Override
    protected void loadComplete(boolean hasMoreData) {
        // The base handling runs before the empty-state check.
        super.loadComplete(hasMoreData);
        if (mDatas != null && !mDatas.isEmpty()) {
            mNoDataLt.setVisibility(View.GONE);

            for (PsychologicalListBean data : mDatas){
                // Each in-progress order triggers onRun, so several such orders give several calls
                // in list order.
                if (data.status==2){ //进行中
                    mOnSwipeListener.onRun(data.orderId,data.tid);
                }
            }
        } else {
            mNoDataLt.setVisibility(View.VISIBLE);
        }
    }

    public void update(String date){
        // Replaces the date and reloads, since getCall reads this field.
        this.date = date ;
        refresh(null);
    }

    @Override
    public int getLayout() {
        return R.layout.adapter_psychological_item_layout;
    }

    /**
     * Only the confirm button sends the cancel request; both buttons close the dialog.
     */
    private void showCancelDialog(final String orderId, final int pos){
        final QMUIDialog editDialog = new QMUIDialog(mContext);
        View editView = mContext.getLayoutInflater().inflate(R.layout.delete_schedule_dialog, null);
        TextView contentTv = editView.findViewById(R.id.edit_tv);
        contentTv.setText("确定取消该订单?");
        editView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reMoveOrder(orderId,pos);
                editDialog.dismiss();
            }
        });
        editDialog.setContentView(editView);
        editDialog.show();
    }

    private void reMoveOrder( String orderId, final int pos){
        // The second argument is passed as given, and a response code of 0 counts as success.
        Call<BaseObjectModel<String>> call = NetworkRequest.getInstance().cancelOrder(orderId,1);
        new NetUtils<>(mContext).enqueue(call, new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                // On success the listener gets the position captured at bind time, and then the
                // whole list is requested again. A non-zero code shows the server message, while a
                // null body or a failed request shows nothing.
                if (baseObjectModel!=null && baseObjectModel.code==0){
                    Toast.makeText(mContext, "取消订单成功", Toast.LENGTH_SHORT).show();
                    mOnSwipeListener.onDelete(pos);
                    refresh(null);
                }else if (baseObjectModel!=null){
                    Toast.makeText(mContext, baseObjectModel.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    /**
     * Sets the unread count on every row whose tid matches and redraws only those rows; an empty
     * list or no match changes nothing.
     */
    public void setNum(int num,String tid){
        if (mDatas != null && !mDatas.isEmpty()) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (TextUtils.equals(mDatas.get(i).tid,tid)){
                    mDatas.get(i).unreadNum = num ;
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public Call<BaseListModel<PsychologicalListBean>> getCall(int page) {
        // The page is ignored; each request uses the application's ownId and the current date.
        return NetworkRequest.getInstance().getPsychicList(MApplication.getInstance().ownId,date);
    }
}
