/*
 * Runs the main tab screen: four tab fragments (home, knowledge, patient, profile) are created on
 * first selection into one container and then shown or hidden, while the schedule tab only
 * launches an activity. On start it checks the signing certificate held by BJCASDK against the
 * user's openId and offers a download when it is missing or belongs to someone else. initData
 * enqueues four independent requests that fill UserManager and MApplication or offer an app
 * update. String messages drive refreshes and exits, and a NIM kick-out status leads to a dialog
 * whose confirm button logs out on the server and locally. The NIM observers are registered on
 * each resume and removed in onDestroy.
 */
package com.fenvozo.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.SdkInterface;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.dialog.DownloadCertificateDialog;
import com.fenvozo.doctor.dialog.NoticeDialog;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.OnlineOrderBean;
import com.fenvozo.doctor.entity.VesionBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.HomeNewFragment;
import com.fenvozo.doctor.ui.home.VideoOrderListActivity;
import com.fenvozo.doctor.ui.home.VoiceOrderListActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.fenvozo.doctor.ui.knowledge.KnowledgeFragment;
import com.fenvozo.doctor.ui.login.LoginActivity;
import com.fenvozo.doctor.ui.patient.PatientFragment;
import com.fenvozo.doctor.ui.profile.ProfileFragment;
import com.fenvozo.doctor.ui.profile.WebActivity;
import com.fenvozo.doctor.utils.AppUtils;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.UpdateApkUtil;
import com.fenvozo.doctor.utils.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Main screen with a bottom tab bar. Home, knowledge, patient and profile are fragments kept
 * alive and swapped by hide/show. The schedule tab opens a separate activity instead.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * MainActivity_ViewBinding assigns these fields when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.container_fragment)
    FrameLayout mContainerFragment;
    @BindView(R.id.tab_home)
    RadioButton mTabHome;
    @BindView(R.id.tab_knowledge)
    RadioButton mTabKnowledge;
    @BindView(R.id.tab_patient)
    RadioButton mTabPatient;
    @BindView(R.id.tab_profile)
    RadioButton mTabProfile;
    @BindView(R.id.tab_rg)
    RadioGroup tabGroup;
    @BindView(R.id.chat_lt)
    LinearLayout mChatLt;
    @BindView(R.id.bottom_back_lt)
    public RelativeLayout mBottomBackLt;
    @BindView(R.id.line_view)
    public View mLineView;
    /**
     * Each fragment stays null until its tab is first selected, so hideFragments, onActivityResult
     * and handleMessage all null-check before use.
     */
    private FragmentManager fragmentManager;
    private PatientFragment mPatientFragment;
    private KnowledgeFragment mKnowledgeFragment;
    private HomeNewFragment homeNewFragment;
    private ProfileFragment mProfileFragment;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long exitTime;
    /**
     * Set by remoteLogin and dismissed by logout once the server confirms the exit.
     */
    QMUIDialog remoteLoginDialog;
    private DownloadCertificateDialog downloadCertificateDialog;
    /**
     * Client id that certDown sends along with the username.
     */
    private String mClientId;

    /**
     * Holds the view id of the last fragment tab checked, not the 0 to 3 position that
     * setTabSelection takes; initView's check of tab_home replaces the starting 0 before the
     * schedule tab can use it.
     */
    private int index = 0;

    public void requestBasicPermission(final Activity activity) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initView() {
        // Must be set before tabGroup.check below, because that check calls onCheckedChanged at
        // once, and setTabSelection uses fragmentManager.
        fragmentManager = getSupportFragmentManager();
        tabGroup.setOnCheckedChangeListener(this);
        // Fires onCheckedChanged now, which adds the home fragment and records tab_home in index.
        tabGroup.check(R.id.tab_home);
        DoctorValues.getInstance().init(this);
        mClientId = DoctorValues.getClientId(getApplicationContext());
        // When no client id is stored yet, a default is stored, so later reads return the same
        // value.
        if (TextUtils.isEmpty(mClientId)) {
            mClientId = "YOUR_BJCA_CLIENT_ID";
            DoctorValues.setClientId(this, mClientId);
        }
        EnvType envType = DoctorValues.getInstance().getEnvType();
        SdkInterface instance = BJCASDK.getInstance();
        // The server URL follows the environment type and is set before any certificate call
        // below.
        instance.setServerUrl(envType);
        // Users of type 2 skip the certificate check and the download prompt entirely.
        if (UserManager.getIns().getUser().type != 2) {
            boolean isExits = instance.existsCert(this);
            if (isExits) {//容器中已经存在证书
                String ledger_certOpenId = instance.getOpenId(this);
                // A certificate exists, but it counts as this user's only when its openId equals
                // the openId from UserManager; otherwise the download dialog is shown as if none
                // existed.
                if (ledger_certOpenId.equals(UserManager.getIns().getUser().openId)) {
                    //已获取证书
                    requestBasicPermission(this);
                } else {
                    showDownloadDialog();
                }
            } else {
                showDownloadDialog();
            }
        }

        //清除打开程序的图标上的标记
        Badger.updateBadgerCount(0);


    }

    @Override
    protected void initData() {
        // The four requests run independently; none of them waits for another's result.
        getProfileData();
        getUploadUrl();
        getImageConfig();
        updateVesion();
    }

    /**
     * A new dialog is made on each call, and the field keeps the latest one so the certDown
     * callback can dismiss it.
     */
    private void showDownloadDialog() {
        downloadCertificateDialog = new DownloadCertificateDialog(this, getWindowManager());
        downloadCertificateDialog.show();
        downloadCertificateDialog.onClickListener(new DownloadCertificateDialog.MyItemClickListener() {
            @Override
            public void onItemClick(View view, String content) {
                // Clicking the dialog starts the permission request and then the certificate
                // download.
                DownloadCertificate(MainActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the NIM observers are active whenever the screen is in front.
        isOut();
    }

    public void DownloadCertificate(final Activity activity) {
        // RxPermissions emits one Boolean for this request, true only if both permissions are
        // granted.
        new RxPermissions(activity)
                .request(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            SdkInterface instance = BJCASDK.getInstance();
                            // The SDK reports the result as a JSON string through callback.
                            instance.certDown(MainActivity.this, mClientId, UserManager.getIns().getUser().username, new YWXListener() {

                                @Override
                                public void callback(String s) {
                                    Log.e("callback", "callback: " + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String status = jsonObject.getString("status");
                                        // Status "0" means the download succeeded and the dialog
                                        // is closed; any other status shows the raw JSON as a
                                        // toast and leaves the dialog open. A missing status field
                                        // throws JSONException, which is only logged.
                                        if (TextUtils.equals(status, "0")) {
                                            Log.e("callback", "callback: " + "0");
                                            String openId = BJCASDK.getInstance().getOpenId(MainActivity.this);
                                            Log.e("openId", "openId: " + openId);
                                            Log.e("myOpenId", "openId: " + UserManager.getIns().getUser().openId);
                                            if (downloadCertificateDialog != null && downloadCertificateDialog.isShowing()) {
                                                downloadCertificateDialog.dismiss();
                                            }

                                            requestBasicPermission(activity);

                                        } else {
                                            Log.e("callback", "callback: " + "1");
                                            showToast(s);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("callback", "JSONException: " + "1");
                                    }
                                }
                            });
                        } else {
                            // If any permission is denied, no download is tried.
                            Toast.makeText(activity, "没有权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void getProfileData() {
        // Without a stored info_id there is no profile to fetch, so no request is sent.
        if (TextUtils.isEmpty(SharePreHelper.getIns().getTextData("info_id"))) {
            return;
        }
        new NetUtils<BaseObjectModel<DoctorBean>>(this, getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().profileIndex(SharePreHelper.getIns().getTextData("info_id")), new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<DoctorBean> baseObjectModel) {
                        // On code 0 the profile goes to UserManager and MApplication, and doctorId
                        // becomes ownId, which logout later sends to the server. A non-zero code
                        // shows the server message, and a null body does nothing.
                        if (baseObjectModel != null && baseObjectModel.code == 0) {
                            //保存数据
                            UserManager.getIns().saveUserInfo(baseObjectModel.getData());
                            MApplication.getInstance().setMemberBean(baseObjectModel.getData());
                            MApplication.getInstance().setOwnId(baseObjectModel.getData().doctorId);
                        } else if (baseObjectModel != null) {
                            showToast(baseObjectModel.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment created so far gets each result, whether it is shown or hidden.
        if (mKnowledgeFragment != null) {
            mKnowledgeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mPatientFragment != null) {
            mPatientFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mProfileFragment != null) {
            mProfileFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (homeNewFragment != null) {
            homeNewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Positions 0 to 3 map to home, knowledge, patient and profile; any other value commits a
     * transaction that only hides every fragment.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All fragments are hidden first, so only the one added or shown below is visible after
        // the commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // The first selection adds a new instance; later ones show the kept instance, so a
                // fragment keeps its state while other tabs are in use.
                if (homeNewFragment == null) {
                    homeNewFragment = new HomeNewFragment();
                    transaction.add(R.id.container_fragment, homeNewFragment);
                } else {
                    transaction.show(homeNewFragment);
                }
                break;
            case 1:
                if (mKnowledgeFragment == null) {
                    mKnowledgeFragment = new KnowledgeFragment();
                    transaction.add(R.id.container_fragment, mKnowledgeFragment);
                } else {
                    transaction.show(mKnowledgeFragment);
                }
                break;
            case 2:
                if (mPatientFragment == null) {
                    mPatientFragment = new PatientFragment();
                    transaction.add(R.id.container_fragment, mPatientFragment);
                } else {
                    transaction.show(mPatientFragment);
                }
                break;
            case 3:
                if (mProfileFragment == null) {
                    mProfileFragment = new ProfileFragment();
                    transaction.add(R.id.container_fragment, mProfileFragment);
                } else {
                    transaction.show(mProfileFragment);
                }
                break;
        }
        // Unlike commit, this does not throw if the activity has already saved its state; the
        // switch can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mPatientFragment != null) {
            transaction.hide(mPatientFragment);
        }
        if (mKnowledgeFragment != null) {
            transaction.hide(mKnowledgeFragment);
        }
        if (homeNewFragment != null) {
            transaction.hide(homeNewFragment);
        }
        if (mProfileFragment != null) {
            transaction.hide(mProfileFragment);
        }
    }

    /**
     * Fragment tabs record their id in index. The schedule tab launches its screen and checks index
     * again, which calls this method again for that fragment tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.tab_home) {
            setTabSelection(0);
            index = R.id.tab_home;
            // The chat strip is visible on home, knowledge and patient and hidden on profile.
            mChatLt.setVisibility(View.VISIBLE);
        } else if (i == R.id.tab_knowledge) {
            setTabSelection(1);
            index = R.id.tab_knowledge;
            mChatLt.setVisibility(View.VISIBLE);
        } else if (i == R.id.tab_schedule) {
            // Blocks access while the profile is not loaded (doctorBean null) or when the doctor's
            // type is above 1, for example 2.
            if (MApplication.getInstance().doctorBean == null || MApplication.getInstance().doctorBean.type > 1) {
                showToast("无权限");
                radioGroup.check(index);
                return;
            }
            // The activity is started with status extra 1.
            startActivity(new Intent(this, PsychologicalCounselingActivity.class).putExtra("status", 1));
            radioGroup.check(index);
        } else if (i == R.id.tab_patient) {
            setTabSelection(2);
            index = R.id.tab_patient;
            mChatLt.setVisibility(View.VISIBLE);
        } else if (i == R.id.tab_profile) {
            setTabSelection(3);
            index = R.id.tab_profile;
            mChatLt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleMessage(String message) {
        // "unusual_login" is the key that onlineStatusObserver posts on a kick-out.
        if (TextUtils.equals(message, "profile_refresh")) {
            if (mProfileFragment != null) {
                mProfileFragment.refreshData();
            }
            // Refreshes the profile fragment if it exists and also re-fetches the profile into
            // UserManager and MApplication.
            getProfileData();
        } else if (TextUtils.equals(message, "unusual_login")) {
            remoteLogin();
        } else if (TextUtils.equals(message, "logout")) {
            // Also posted by logout below after a successful server exit.
            finish();
        } else if (TextUtils.equals(message, "refresh_point")) {
            if (homeNewFragment != null) {
                homeNewFragment.refrshPoint();
            }
            if (mProfileFragment != null) {
                mProfileFragment.refrshPoint();
            }
        } else if (TextUtils.equals(message, "change_tag")) {
            if (mPatientFragment != null) {
                mPatientFragment.refreshData();
            }
        } else if (message.equals("FINISH_MAIN")) {
            finish();
        }
    }

    @OnClick({R.id.voice_iv, R.id.video_iv})
    public void onViewClicked(View view) {
        // Both buttons open order lists and leave this activity running below them.
        switch (view.getId()) {
            case R.id.voice_iv:
                //语音会诊
                startActivity(VoiceOrderListActivity.class);
                break;
            case R.id.video_iv:
                //视频会议
                startActivity(VideoOrderListActivity.class);
                break;
        }
    }


    /**
     * On success the URL goes into MApplication; a failure or non-zero code leaves the earlier
     * value in place.
     */
    private void getUploadUrl() {
        new NetUtils<BaseObjectModel<String>>(this)
                .enqueue(NetworkRequest.getInstance().findUploadUrl(), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                        if (baseObjectModel != null && baseObjectModel.code == 0) {
                            MApplication.getInstance().uploadUrl = baseObjectModel.getData();
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Same pattern as getUploadUrl, storing the image config string in MApplication.
     */
    private void getImageConfig() {
        new NetUtils<BaseObjectModel<String>>(this)
                .enqueue(NetworkRequest.getInstance().imageConfig(), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> baseObjectModel) {
                        if (baseObjectModel != null && baseObjectModel.code == 0) {
                            MApplication.getInstance().imageConfig = baseObjectModel.getData();
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    /**
     * Only KICKOUT is handled. It posts "unusual_login" instead of showing the dialog directly,
     * and handleMessage turns that key into remoteLogin.
     */
    private final com.netease.nimlib.sdk.Observer<StatusCode> onlineStatusObserver = new com.netease.nimlib.sdk.Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                RxBus.getInstance().post("unusual_login");
                Log.i("observeOnlineStatus", "请重新登录");
            }
        }
    };

    /**
     * Registered and removed together with onlineStatusObserver, but ignores the client list.
     */
    private final com.netease.nimlib.sdk.Observer<List<OnlineClient>> otherClientsObserver = new com.netease.nimlib.sdk.Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
        }
    };

    /**
     * Registers the same two observers each time, so onDestroy can take them off again.
     */
    private void isOut() {
        // Passing the same observer instances each time lets the false calls in onDestroy remove
        // exactly these.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, true);
    }

    private void remoteLogin() {
        // A new dialog is made per call and stored in the field that logout dismisses.
        remoteLoginDialog = new QMUIDialog(this);
        // Touching outside does not close it; its confirm button is the path to logout.
        remoteLoginDialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.unsual_login_dialog, null);
        TextView titleTv = view.findViewById(R.id.title_tv);
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        remoteLoginDialog.setContentView(view);
        remoteLoginDialog.show();
    }


    private void logout() {
        // The push registration id is sent with ownId, which getProfileData stored.
        String rid = JPushInterface.getRegistrationID(this);
        new NetUtils<BaseObjectModel<OnlineOrderBean>>(this)
                .enqueue(NetworkRequest.getInstance().exitLogin(MApplication.getInstance().ownId, rid)
                        , new ResponseCallBack<BaseObjectModel<OnlineOrderBean>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<OnlineOrderBean> baseObjectModel) {
                                // Only code 0 clears the session: info_id, _accid and _token are
                                // emptied, so getProfileData returns early on its next run. NIM is
                                // logged out, "logout" is posted, and the login screen opens. A
                                // failure or non-zero code leaves the dialog open.
                                if (baseObjectModel != null && baseObjectModel.code == 0) {
                                    SharePreHelper.getIns().setTextData("info_id", "");
                                    SharePreHelper.getIns().setTextData("_accid", "");
                                    SharePreHelper.getIns().setTextData("_token", "");
                                    NIMClient.getService(AuthService.class).logout();
                                    RxBus.getInstance().post("logout");
                                    remoteLoginDialog.dismiss();
                                    startActivity(LoginActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailureCallback() {
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors isOut with false, removing both observers once the activity is gone.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(otherClientsObserver, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills the @BindView fields and the click handlers.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Only a second press within 2000 ms exits. With presses at 10000 ms and then 11500 ms,
        // the first shows the toast and sets exitTime to 10000, and the second (1500 ms later)
        // finishes. A second press at 12500 ms (2500 ms later) would show the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(getResources().getString(R.string.tips_exit_str));
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void updateVesion() {
        // Cleared before each check and written again only when showUpdate finds a newer version,
        // so a stale description does not remain.
        SharePreHelper.getIns().setTextData("update_content", "");
        new NetUtils<BaseObjectModel<VesionBean>>(this)
                .enqueue(NetworkRequest.getInstance().check("android", 1), new ResponseCallBack<BaseObjectModel<VesionBean>>() {

                    @Override
                    public void onResponseCallback(BaseObjectModel<VesionBean> rep) {
                        if (rep != null && rep.code == 0) {
                            VesionBean vesionBean = rep.getData();
                            // A successful response with no data shows nothing.
                            if (vesionBean != null) {
                                showUpdate(vesionBean);
                            }

                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
    }

    private void showUpdate(final VesionBean vesionBean) {
        int appVersion = AppUtils.getVersionCode(this);
        // Compares the server's version code with the installed one. For example, with 12
        // installed, a server code of 12 returns here and 13 shows the dialog.
        if (vesionBean.code <= appVersion) {
            return;
        }
        NoticeDialog dialog = new NoticeDialog(this, getWindowManager());
        dialog.show("版本更新", vesionBean.description, "确定");
        // The description is stored only once a newer version is found.
        SharePreHelper.getIns().setTextData("update_content", vesionBean.description);
        dialog.onClickListener(new NoticeDialog.MyItemClickListener() {
            @Override
            public void onItemClick(View view, String content) {
                // When local is set, UpdateApkUtil handles the file; otherwise the file address
                // opens in WebActivity.
                if (vesionBean.local) {
                    //本地更新
                    UpdateApkUtil.getInstance().updateApk(MainActivity.this, vesionBean.file);
                } else {
                    WebActivity.start(MainActivity.this, "版本更新", vesionBean.file);
                }
            }
        });
    }
}
