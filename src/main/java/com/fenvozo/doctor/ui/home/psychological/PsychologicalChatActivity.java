/*
 * Runs a psychological consultation session as a three-tab pager of patient information, team chat
 * and prescription, with the chat tab shown first. initData reads the team account and order id
 * from the launching intent. It then chains two requests: the member id lookup, then the order
 * state lookup, and setData builds the fragments and tabs only after both return code 0. Bus
 * messages switch tabs, refresh the title or hang up a video call. A wake lock created at start is
 * held between onResume and onPause.
 */
package com.fenvozo.doctor.ui.home.psychological;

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
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.MyPagerAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.entity.PsycholoOnlineOrderBean;
import com.fenvozo.doctor.entity.TabEntity;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.onlineinquiry.PatientDetailFragment;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 心理咨询聊天页面
 */
public class PsychologicalChatActivity extends BaseActivity {
    @BindView(R.id.back_lt)
    public RelativeLayout mBackLt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.sliding_lt)
    CommonTabLayout mSlidingLt;
    @BindView(R.id.main_top_lt)
    public LinearLayout mMainTopLt;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Filled in setData from mTitles and the two icon arrays.
     */
    private ArrayList<CustomTabEntity> mTabEntities;

    /**
     * mTitles and both icon arrays are read with the same index in setData, so they must keep the
     * same length. Index 1 is the chat tab that opens first.
     */
    private String[] mTitles = {"患者信息", "消息", "开处方"};

    List<Fragment> fragments = new ArrayList<>();
    /**
     * The second and third tabs use the same drawable, both unselected and selected.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.ic_patient_tab_choose1,
            R.mipmap.ic_patient_tab_choose2,
            R.mipmap.ic_patient_tab_choose2
    };
    private int[] mIconSelectIds = {
            R.mipmap.ic_patient_tab_choosed1,
            R.mipmap.ic_patient_tab_choosed2,
            R.mipmap.ic_patient_tab_choosed2
    };
    /**
     * Read from the "orderId" extra; used for the order state request, the prescription fragment
     * and the chat fragment arguments.
     */
    private String orderId;
    /**
     * Read from the "account" extra; used as the team id for the member lookup and the chat
     * session.
     */
    private String tid;
    private String mSn;
    private PatientDetailFragment patientDetailFragment;
    /**
     * Set only by a successful getMemberId response, before getOrderState and setData run.
     */
    private String memberId;
    private PsycholoOnlineOrderBean psycholoOnlineOrderBean;
    private PsychologicalChatFragment psychologicalChatFragment;
    private PsycholoPrescribeFragment psycholoPrescribeFragment;
    private String titleName;
    public String orderStatus;
    /**
     * Held so closeAvUI can take its class for an intent and reach its avChatVideoUI field.
     */
    AVChatActivity avChatActivity = new AVChatActivity();
    /**
     * Null until unLock runs, and stays null when the power service is unavailable; onResume and
     * onPause skip it while null.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * 启动页面
     */
    public static void start(Context context, String account, SessionCustomization customization, Class<? extends Activity> backToClass, IMMessage index, String orderId, String chatType) {
        // The "anchor" extra is added only for a non-null message. SINGLE_TOP with CLEAR_TOP
        // removes activities above an existing instance and reuses that instance instead of
        // creating another.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backToClass);
        if (index != null) {
            intent.putExtra("anchor", index);
        }
        intent.setClass(context, PsychologicalChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    public String getSn() {
        return mSn;
    }

    public void setSn(String mSn) {
        this.mSn = mSn;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The same "account" extra is passed again to the chat fragment through setChatFragment.
        tid = getIntent().getStringExtra("account");
        orderId = getIntent().getStringExtra("orderId");
        // Clears the "copy_to_medical" preference each time this page loads its data.
        SharePreHelper.getIns().setTextData("copy_to_medical", "");
        // Starts the chain getMemberId, then getOrderState, then setData; the pager stays empty
        // until both requests succeed.
        getMemberId();
        // Only creates the lock; onResume acquires it.
        unLock();
    }

    private void unLock() {
        // 申请设备电源锁
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // FULL_WAKE_LOCK keeps the screen and keyboard backlight at full brightness while it
            // is held.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
    }

    /**
     * 通过云信ID获取用户医信ID
     */
    private void getMemberId() {
        new NetUtils<>(this).enqueue(NetworkRequest.getInstance().getMemberId(tid), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                // Code 0 stores the id and moves on to the order request; a non-zero code shows
                // the server message. A null model or a network failure does nothing, so the chain
                // stops there.
                if (model != null && model.code == 0) {
                    memberId = model.getData();
                    getOrderState();
                } else if (model != null) {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    private void getOrderState() {
        new NetUtils<>(this).enqueue(NetworkRequest.getInstance().getPsychicOnlineOrderState(orderId), new ResponseCallBack<BaseObjectModel<PsycholoOnlineOrderBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<PsycholoOnlineOrderBean> model) {
                // Same pattern as getMemberId: only code 0 stores the order and builds the tabs.
                if (model != null && model.code == 0) {
                    psycholoOnlineOrderBean = model.getData();
                    setData();
                } else if (model != null) {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {
            }
        });
    }

    private void setData() {
        patientDetailFragment = PatientDetailFragment.newInstance(memberId,"2");
        //开处方页面
        psycholoPrescribeFragment = PsycholoPrescribeFragment.newInstance(PsychologicalChatActivity.this, memberId, orderId);
        fragments.add(patientDetailFragment);
        // Inserted second so the chat fragment sits at index 1, matching setCurrentItem(1) and the
        // "send_medical" handling.
        fragments.add(setChatFragment());
        fragments.add(psycholoPrescribeFragment);
        mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        //设置视图所有界面item
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitles));
        //给tab设置数据
        mSlidingLt.setTabData(mTabEntities);
        //tab监听
        mSlidingLt.setOnTabSelectListener(new OnTabSelectListener() {
            //tab选择事件
            @Override
            public void onTabSelect(int position) {
                // The tab listener moves the pager and the page listener below moves the tab, so
                // either control keeps the other in sync.
                mViewPager.setCurrentItem(position);
            }

            //tab重复选择事件
            @Override
            public void onTabReselect(int position) {

            }
        });
        //视图界面监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSlidingLt.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position; for example,
        // from page 0 both pages 1 and 2 are within reach.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(1);
    }

    private PsychologicalChatFragment setChatFragment() {
        // Reuses the launch extras (account, customization, backToClass, anchor, orderId,
        // chatType); getExtras returns a copy, so adding keys leaves the intent unchanged.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        arguments.putParcelable("psycholoOnlineOrderBean", psycholoOnlineOrderBean);
        arguments.putString("memberId", memberId);
        arguments.putString("tid", tid);
        arguments.putString("orderId", orderId);
        psychologicalChatFragment = new PsychologicalChatFragment();
        psychologicalChatFragment.setArguments(arguments);
        return psychologicalChatFragment;
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted while the disease fragment exists and its type is not 3;
        // "keep_patient" is posted instead and the activity stays open.
        if (patientDetailFragment != null && patientDetailFragment.diseaseFragment != null && patientDetailFragment.diseaseFragment.type != 3) {
            RxBus.getInstance().post("keep_patient");
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.back_lt, R.id.left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // Uses the same guard as onBackPressed; only when it passes does the screen hang
                // up any call and close.
                if (patientDetailFragment != null && patientDetailFragment.diseaseFragment != null && patientDetailFragment.diseaseFragment.type != 3) {
                    RxBus.getInstance().post("keep_patient");
                    return;
                }
                closeAvUI();
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every existing fragment receives every result, so each one must ignore request codes it
        // did not issue.
        if (psychologicalChatFragment != null) {
            psychologicalChatFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (patientDetailFragment != null) {
            patientDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (psycholoPrescribeFragment != null) {
            psycholoPrescribeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        if (TextUtils.equals(message, "patient_name")) {
            // An empty patient name keeps the last title; otherwise the name is stored in
            // titleName for later empty updates.
            if (TextUtils.isEmpty(patientDetailFragment.diseaseFragment.patientName)) {
                mTitleTv.setText(titleName);
            } else {
                titleName = patientDetailFragment.diseaseFragment.patientName;
                mTitleTv.setText(titleName);
            }
        } else if (TextUtils.equals(message, "send_medical")) {
            // "send_medical" goes to the chat tab at index 1, and "copy_to_medical" below goes to
            // the patient tab at index 0.
            mViewPager.setCurrentItem(1);
        } else if (TextUtils.equals(message, "finish_psy_conversation")) {
            closeAvUI();
        }
        if (TextUtils.equals(message, "copy_to_medical")) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired on every resume and released on every pause, so the lock is held only while
        // this screen is in the foreground.
        if (mWakeLock != null)
            mWakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null)
            mWakeLock.release();
        // Posted on every pause, including when the activity is finishing.
        RxBus.getInstance().post("fresh_psy_onlist");
    }

    private void closeAvUI() {
        // Runs when the chat fragment marks a hidden call or the app-wide isAvchat flag is set. It
        // brings the call activity forward and hangs up through avChatVideoUI. Both flags are then
        // cleared so a second call does nothing.
        if ((psychologicalChatFragment != null && psychologicalChatFragment.isAvHide) || MApplication.getInstance().isAvchat) {
            Intent intent = new Intent();
            intent.setClass(this, avChatActivity.getClass());
            this.startActivity(intent);
            avChatActivity.avChatVideoUI.doHangUp();
            if (psychologicalChatFragment != null) {
                psychologicalChatFragment.isAvHide = false;
            }
            MApplication.getInstance().isAvchat = false;
        }
    }
}
