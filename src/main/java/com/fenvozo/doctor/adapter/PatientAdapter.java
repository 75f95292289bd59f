/*
 * Shows patients as rows with avatar, name, gender icon, age, education and a wrapping row of tag
 * labels. Rows are read by position from the list passed to the constructor, which is kept as
 * given, so the row count and content follow that list. Tapping a row logs in to the IM service
 * and then opens either a team chat or the patient details screen. Tapping the tag icon passes the
 * row position and member id to the registered listener.
 */
package com.fenvozo.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.entity.PatientItemBean;
import com.fenvozo.doctor.ui.im.DemoCache;
import com.fenvozo.doctor.ui.im.config.UserPreferences;
import com.fenvozo.doctor.ui.im.session.SessionHelper;
import com.fenvozo.doctor.ui.patient.PatientDetailsActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.view.AutoNewLineLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.MyHolder> {
    Activity context ;
    private List<PatientItemBean> listBeans ;
    /**
     * Set once at construction: 0 selects one tag icon for every row, and any other value selects
     * the other icon.
     */
    private int status;
    public  onSwipeListener mOnSwipeListener;
    /**
     * Scratch list that is reassigned on every bind; it only ever holds the split tags of the row
     * being bound.
     */
    private List<String> tabList = new ArrayList<>() ;

    public PatientAdapter(Activity context, List<PatientItemBean> listBeans, int status) {
        this.context = context ;
        this.listBeans = listBeans ;
        this.status = status ;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.adapter_patient_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final PatientItemBean itemBean = listBeans.get(position);
        // The avatar path is appended to the app-wide image prefix, and a default patient image
        // serves as the placeholder.
        LoadImageUtils.loadImage(context, MApplication.getInstance().imageConfig+itemBean.avatar,holder.mAvarIv,R.mipmap.ic_default_patient_bg);
        holder.mNameTv.setText(itemBean.name);
        // Gender "0" shows the male icon; any other value, including null, shows the female icon.
        holder.mSexIv.setImageResource(TextUtils.equals(itemBean.gender,"0")?R.mipmap.ic_man_bg:R.mipmap.ic_woman_bg);
        holder.mAgeTv.setText(itemBean.age+"岁");
        holder.mEducationTv.setText(itemBean.education);

        // Holders are recycled, so labels left from the row this holder last showed are removed
        // before the new ones are added.
        holder.mLabelLt.removeAllViews();
        // Tags arrive as one comma-separated string, so "a,b" gives two labels and an empty or
        // null string gives none. Empty pieces between commas still become blank labels, but split
        // drops trailing empty pieces.
        if (!TextUtils.isEmpty(itemBean.tagName)){
            tabList = Arrays.asList(itemBean.tagName.split(","));;
        }else {
            tabList = new ArrayList<>();
        }
        if (tabList!=null && !tabList.isEmpty()){
            for (String name : tabList) {
                // Inflated with no parent, so the root layout attributes of the label layout are
                // not applied when it is inflated.
                View viewItem = LayoutInflater.from(context).inflate(R.layout.describ_label_item_layout, null);
                TextView tv = viewItem.findViewById(R.id.symptom_tv);
                tv.setText(name);
                holder.mLabelLt.addView(viewItem);
            }
        }
        holder.mTagIv.setImageResource(status==0?R.mipmap.ic_knowledge_keep_bg2:R.mipmap.ic_knowledge_keep_bg1);
        holder.mMainLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(itemBean);
            }
        });
        holder.mTagIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the listener receives the
                // adapter position as of that bind.
                mOnSwipeListener.onTouch(position,itemBean.memberId);
            }
        });
    }

    /**
     * Logs in to IM with the stored accid and token before opening anything. On success, a patient
     * with an orderId opens the team session for its tid, and a patient without one opens the
     * details screen. On failure or exception, nothing is opened and a toast says so.
     */
    public void doLogin(final PatientItemBean itemBean){
        NimUIKit.login(new LoginInfo(SharePreHelper.getIns().getTextData("_accid"), SharePreHelper.getIns().getTextData("_token")), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is read from preferences again and cached before any screen is
                // opened.
                DemoCache.setAccount(SharePreHelper.getIns().getTextData("_accid"));
                // 初始化消息提醒配置
                initNotificationConfig();
                if (!TextUtils.isEmpty(itemBean.orderId)){
                    SessionHelper.startTeamSession2(context, itemBean.tid,"2","2",2);
                }else {
                    PatientDetailsActivity.start(context,itemBean.memberId);
                }
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, "链接失败" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "链接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns notifications on and applies the status bar settings from user preferences; it runs
     * after every successful login started by a row tap.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(true);

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();

        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list directly, so changes to that list only show up after a
        // notify call.
        return listBeans.size();
    }


    public interface onSwipeListener{
        void onTouch(int pos,String patientId);
    }

    public onSwipeListener getOnEditListener() {
        return mOnSwipeListener;
    }

    public void setOnEditListener(onSwipeListener onEditListener) {
        this.mOnSwipeListener = onEditListener;
    }

    /**
     * Field names must match the ones the binding class assigns and clears; ButterKnife.bind in
     * the constructor fills all eight of them.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.main_lt)
        RelativeLayout mMainLt;
        @BindView(R.id.avar_iv)
        CircleImageView mAvarIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.sex_iv)
        ImageView mSexIv;
        @BindView(R.id.age_tv)
        TextView mAgeTv;
        @BindView(R.id.education_tv)
        TextView mEducationTv;
        @BindView(R.id.tag_iv)
        ImageView mTagIv;
        @BindView(R.id.label_lt)
        AutoNewLineLayout mLabelLt;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
