/*
 * Runs one online consultation screen with three tabs for patient details, the team chat and
 * prescribing. The tabs are built only after two chained network calls succeed. initData reads the
 * team account, session type and assistant status from the intent. getMemberId then resolves the
 * member id, and getOrderState loads the order, builds the tabs in setData and sets up the
 * handover button in setRightText. status records whether the work is handed to the assistant and
 * flips after each successful doctorOnlineAuth. Leaving may post list-refresh events, and events
 * from other screens arrive in handleMessage.
 */
package com.fenvozo.doctor.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.entity.TabEntity;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.onlineinquiry.PatientDetailFragment;
import com.fenvozo.doctor.ui.home.prescribe.PrescribeFragment;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 互联网接诊界面
 */

public class ImChatActivity extends BaseActivity {


    @BindView(R.id.main_top_lt)
    public LinearLayout mMainTopLt;

    @BindView(R.id.back_lt)
    public RelativeLayout mBackLt;

    @BindView(R.id.sliding_lt)
    CommonTabLayout mSlidingLt;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    /**
     * Tab titles for patient info, messages and prescribe. The order must match the fragment order
     * in setData and the two icon arrays, whose length this loop bound assumes.
     */
    private String[] mTitles = {"患者信息", "消息", "开处方"};


    /**
     * Stays empty until getOrderState succeeds, since setData is the only place fragments are
     * added.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    private ArrayList<CustomTabEntity> mTabEntities;

    /**
     * When false, leaving the screen posts no list-refresh event. The field is public so other
     * classes can switch it.
     */
    public boolean canSendRx = true;//返回时是否通知列表刷新

    private String mSn;
    private String tid;
    private String type;//0：当前接诊 1：历史会话
    @BindView(R.id.take_aide_tv)
    TextView takeAideTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    private String memberId;

    private PatientDetailFragment patientDetailFragment;
    private PrescribeFragment prescribeFragment;
    /**
     * 0 labels the button as a transfer to the assistant, 1 as a take-over, and any other value
     * hides it. The value is sent with doctorOnlineAuth and flipped when that call succeeds.
     */
    public int status;
    private OnlineOrderBean onlineOrderBean;
    private String orderId;
    public String orderStatus;
    /**
     * Created in unLock, acquired in onResume and released in onPause. It stays null if no
     * PowerManager is available, and both lifecycle methods check for that.
     */
    private PowerManager.WakeLock mWakeLock;
    private ImChatFragment imChatFragment;
    private String titleName;

    /**
     * 启动聊天界面
     */
    public static void start(Context context, String account, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage anchor, String type, String chatType, int status) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen in the task and
        // finishes any activities above it, instead of stacking a second chat screen.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        intent.putExtra("type", type);
        intent.putExtra("chatType", chatType);
        intent.putExtra("status", status);
        // The anchor extra is written only when given, so a receiver sees no "anchor" key rather
        // than a null value.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, ImChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public String getSn() {
        return mSn;
    }

    public void setSn(String sn) {
        this.mSn = sn;
    }

    /**
     * Indexed in step with mTitles; the message and prescribe tabs share the same pair of icons.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_patient_tab_choose1, R.mipmap.ic_patient_tab_choose2,
            R.mipmap.ic_patient_tab_choose2};
    private int[] mIconSelectIds = {
            R.mipmap.ic_patient_tab_choosed1, R.mipmap.ic_patient_tab_choosed2,
            R.mipmap.ic_patient_tab_choosed2};

    @Override
    protected int getLayoutID() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initView() {
    }
    @Override
    protected void initData() {
        tid = getIntent().getStringExtra("account");
        type = getIntent().getStringExtra("type");
        status = getIntent().getIntExtra("status",0);
        SharePreHelper.getIns().setTextData("copy_to_medical", "");//重置复制
        // Starts the network chain; until it completes the pager has no adapter and the tabs are
        // empty.
        getMemberId();
        // Only creates the wake lock; holding it is left to onResume and onPause.
        unLock();
    }
    /**
     * A doctor of type 2 never sees the button. Other doctors see it only for order status 1 or 2,
     * and a missing doctorBean hides it. Example: type 1 doctor, orderStatus "2", status 1 gives a
     * visible button labelled for take-over.
     */
    public void setRightText(OnlineOrderBean onlineOrderBean){
        if (MApplication.getInstance().doctorBean != null){
            if (MApplication.getInstance().doctorBean.type == 2){
                takeAideTv.setVisibility(View.GONE);
            }else {
                /*
                1:待接诊 2：诊中 3：结束就诊 4：作废 5：未接诊 6：评价成功
                 */
                switch (Integer.valueOf(onlineOrderBean.orderStatus)){
                    case 0:
                        takeAideTv.setVisibility(View.GONE);
                        break;
                    case 1:
                        takeAideTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        takeAideTv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        takeAideTv.setVisibility(View.GONE);
                        break;
                    case 4:
                        takeAideTv.setVisibility(View.GONE);
                        break;
                    case 5:
                        takeAideTv.setVisibility(View.GONE);
                        break;
                    case 6:
                        takeAideTv.setVisibility(View.GONE);
                        break;
                }
            }
        }else {
            takeAideTv.setVisibility(View.GONE);
        }
        // Runs after visibility is decided and can only hide the button, never show it again.
        if (status == 0){
            takeAideTv.setText("移交助手");
        }else if (status == 1){
            takeAideTv.setText("接管助手");
        }else {
            takeAideTv.setVisibility(View.GONE);
        }
    }
    /**
     * 保持屏幕常亮
     */
    private void unLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }

    }
    /**
     * Resolves the member id for the team account in tid and continues to getOrderState on code 0.
     * A non-zero code only shows the server message, and a null response or a failure does
     * nothing, so the screen stays without tabs.
     */
    private void getMemberId() {
        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().getMemberId(tid), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null) {
                    if (response.code == 0) {
                        memberId = response.getData();
                        getOrderState();
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    private void getOrderState() {
        new NetUtils<BaseObjectModel<OnlineOrderBean>>(this).enqueue(NetworkRequest.getInstance().getOnlineOrderState(memberId), new ResponseCallBack<BaseObjectModel<OnlineOrderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<OnlineOrderBean> response) {
                if (response != null) {
                    if (response.code == 0) {
                        // orderId is kept for the prescribe fragment and for the handover call.
                        // setData runs before setRightText, so the tabs exist before the button is
                        // set.
                        onlineOrderBean = response.getData();
                        orderId = onlineOrderBean.orderId;
                        setData();
                        setRightText(onlineOrderBean);

                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }
    /**
     * Builds patient details, chat and prescribe as pages 0, 1 and 2, then links tab taps to the
     * pager and pager changes back to the tab bar.
     */
    private void setData(){
        patientDetailFragment = PatientDetailFragment.newInstance(memberId,"1");
        prescribeFragment = PrescribeFragment.newInstance(this,memberId,orderId);


        fragments.add(patientDetailFragment);
        fragments.add(setChatFragment());
        fragments.add(prescribeFragment);

        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments,mTitles));
        mSlidingLt.setTabData(mTabEntities);
        mSlidingLt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mSlidingLt.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so fragment
        // state survives tab switches.
        mViewPager.setOffscreenPageLimit(2);
        // Opens on the chat tab rather than the first page.
        mViewPager.setCurrentItem(1);

    }
    /**
     * Starts from the activity's own intent extras (account, customization, anchor and so on) and
     * adds the Team session type, the loaded order, member id and team id for the chat fragment.
     */
    private  ImChatFragment setChatFragment(){
        Bundle data = getIntent().getExtras();
        data.putSerializable("type", SessionTypeEnum.Team);
        data.putParcelable("onlineOrderBean",onlineOrderBean);
        data.putString("memberId",memberId);
        data.putString("tid",tid);

        imChatFragment = new ImChatFragment();
        imChatFragment.setArguments(data);
        return imChatFragment ;
    }

    @OnClick({R.id.left_iv, R.id.title_tv, R.id.take_aide_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The refresh event depends on type: "0" refreshes the current consultation list,
                // "1" refreshes one entry of the history list, and any other value posts nothing.
                if (canSendRx) {
                    if (TextUtils.equals(type, "0")) {
                        RxBus.getInstance().post("fresh_im_onlist");//刷新当前接诊列表
                    } else if (TextUtils.equals(type, "1")) {
                        RxBus.getInstance().post("fresh_im_offlist");//刷新会话通讯列表一条数据状态
                    }
                }
                // While the disease fragment exists with a type other than 3, this posts
                // "keep_patient" and leaves the screen open. handleMessage finishes it when
                // "finish_conversation" arrives. The refresh event above is posted again on every
                // tap.
                if (patientDetailFragment != null && patientDetailFragment.diseaseFragment !=null && patientDetailFragment.diseaseFragment.type !=3){
                    RxBus.getInstance().post("keep_patient");
                }else {
                    finish();
                }
                break;
            case R.id.take_aide_tv:
                // orderId is null until getOrderState has succeeded.
                doctorOnlineAuth(orderId);
                break;
        }
    }

    /**
     * 接管移交
     */
    private void doctorOnlineAuth(String orderId) {
        // Sends the current status and flips it only on success. Example: status 0 is sent,
        // success sets it to 1, and the label switches to take-over with a "transfer succeeded"
        // toast. Any status other than 0 flips to 0.
        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().doctorOnlineAuth(orderId, status), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null) {
                    if (response.code == 0) {
                        status = status == 0 ? 1 : 0;
                        if (status == 0) {
                            takeAideTv.setText("移交助手");
                            showToast("接管成功");
                        } else if (status == 1) {
                            takeAideTv.setText("接管助手");
                            showToast("移交成功");
                        }
                    } else {
                        showToast(response.msg);
                    }
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });

    }

    /**
     * Mirrors the back-arrow branch of onViewClicked. super.onBackPressed runs only when no
     * "keep_patient" event is posted, so the screen stays open in that case.
     */
    @Override
    public void onBackPressed() {
        if (canSendRx) {
            if (TextUtils.equals(type, "0")) {
                RxBus.getInstance().post("fresh_im_onlist");//刷新当前接诊列表
            } else if (TextUtils.equals(type, "1")) {
                RxBus.getInstance().post("fresh_im_offlist");//刷新会话通讯列表一条数据状态
            }
        }
        if (patientDetailFragment != null && patientDetailFragment.diseaseFragment !=null && patientDetailFragment.diseaseFragment.type !=3){
            RxBus.getInstance().post("keep_patient");
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards the result to all three fragments so each can match its own request codes.
     * Fragments not built yet, before the order loads, are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imChatFragment != null){
            imChatFragment.onActivityResult(requestCode,resultCode,data);
        }
        if(patientDetailFragment !=null){
            patientDetailFragment.onActivityResult(requestCode,resultCode,data);
        }
        if(prescribeFragment !=null){
            prescribeFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void handleMessage(String event) {
        super.handleMessage(event);
        // Updates the title from the disease fragment's patient name. An empty name keeps the last
        // known title, which starts as null and so shows as empty text.
        if (TextUtils.equals(event,"patient_name")){
            if (TextUtils.isEmpty(patientDetailFragment.diseaseFragment.patientName)){
                mTitleTv.setText(titleName);
            }else {
                titleName = patientDetailFragment.diseaseFragment.patientName;
                mTitleTv.setText(titleName);
            }
        }else if (TextUtils.equals(event,"send_medical")){
            mViewPager.setCurrentItem(1);
        }else if (TextUtils.equals(event,"finish_conversation")){
           finish();
        }else if (TextUtils.equals(event,"copy_to_medical")){
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause so the lock is held only while the screen is in the
        // foreground. Each acquire has a matching release, so the lock's reference count stays
        // balanced.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }

    }
}
