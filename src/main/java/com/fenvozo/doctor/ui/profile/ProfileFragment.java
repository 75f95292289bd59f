/*
 * Shows the signed-in doctor's profile page and routes taps on its rows to other screens. Each
 * time the page becomes visible through onResume, onHiddenChanged or refreshData, getInfo requests
 * the profile for the stored "info_id". On success it saves the reply through UserManager and
 * hands it to setData, which fills the header, sets the red-dot badge and shows or hides the
 * type-dependent rows. onViewClicked reads the doctorBean and phone fields that setData stores,
 * and checks the app-wide doctor type before opening restricted screens.
 */
package com.fenvozo.doctor.ui.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.profile.about.AboutActivity;
import com.fenvozo.doctor.ui.profile.assess.MyAssessActivity;
import com.fenvozo.doctor.ui.profile.board.BoardListActivity;
import com.fenvozo.doctor.ui.profile.cash.MyCashActivity;
import com.fenvozo.doctor.ui.profile.certificate.CertificateManagerActivity;
import com.fenvozo.doctor.ui.profile.feedback.FeedBackActivity;
import com.fenvozo.doctor.ui.profile.helper.MyHelperActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileInfoActivity;
import com.fenvozo.doctor.ui.profile.info.ProfileIntroductActivity;
import com.fenvozo.doctor.ui.profile.message.MessageNewActivity;
import com.fenvozo.doctor.ui.profile.qrcode.QrCodeActivity;
import com.fenvozo.doctor.ui.profile.service.ServiceSettingActivity;
import com.fenvozo.doctor.ui.profile.setting.SettingActivity;
import com.fenvozo.doctor.utils.Constants;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment {
    /**
     * Login username copied from the last loaded profile and passed to the settings screen; it
     * stays null until setData has run once.
     */
    String phone;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.introduct_tv)
    TextView mIntroductTv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;
    @BindView(R.id.hospital_tv)
    TextView mHospitalTv;
    @BindView(R.id.avar_iv)
    CircleImageView mAvarIv;
    @BindView(R.id.point_iv)
    ImageView mPointIv;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.notice_tv)
    ImageView noticeTv;
    @BindView(R.id.notice_lt)
    RelativeLayout noticeLt;
    @BindView(R.id.setting_iv)
    ImageView settingIv;
    @BindView(R.id.profile_info_lt)
    RelativeLayout profileInfoLt;
    @BindView(R.id.use_tv)
    TextView useTv;
    @BindView(R.id.info_lt)
    RelativeLayout infoLt;
    @BindView(R.id.board_lt)
    RelativeLayout boardLt;
    @BindView(R.id.line_view_1)
    View lineView1;
    @BindView(R.id.assess_lt)
    RelativeLayout assessLt;
    @BindView(R.id.line_view_2)
    View lineView2;
    @BindView(R.id.line_view_3)
    TextView lineView3;
    @BindView(R.id.cash_tv)
    RelativeLayout cashTv;
    @BindView(R.id.service_lt)
    RelativeLayout serviceLt;
    @BindView(R.id.helper_lt)
    RelativeLayout helperLt;
    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.feedback_lt)
    RelativeLayout feedbackLt;
    @BindView(R.id.about_lt)
    RelativeLayout aboutLt;
    /**
     * Last profile loaded by getInfo; the name and introduction taps do nothing while it is still
     * null.
     */
    DoctorBean doctorBean;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_profile;
    }

    /**
     * Sets row visibility from the app-wide doctor record before the network reply arrives, so
     * type 2 accounts never briefly see the restricted rows; if that record is null the layout's
     * own visibility is left as is.
     */
    @Override
    protected void initView() {
        if (MApplication.getInstance().doctorBean != null) {
            // Type 2 hides the board, cash and setting rows and their divider lines; setData
            // repeats the same choice with the freshly loaded bean, so both blocks must change
            // together.
            if (MApplication.getInstance().doctorBean.type == 2) {
                boardLt.setVisibility(View.GONE);
                lineView1.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
                cashTv.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
            } else {
                boardLt.setVisibility(View.VISIBLE);
                lineView1.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                cashTv.setVisibility(View.VISIBLE);
                settingLayout.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Left empty: loading happens in getInfo, which the visibility callbacks trigger instead.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reloads the profile every time the fragment resumes, so edits made on the info screens show
     * up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Public hook for the host to force a reload without waiting for a resume or visibility
     * change.
     */
    public void refreshData() {
        getInfo();
    }

    /**
     * Single handler for all fourteen clickable ids; each case opens one screen, and some cases
     * first check loaded data or the doctor type.
     */
    @OnClick({R.id.name_tv, R.id.introduct_tv, R.id.notice_lt, R.id.setting_iv, R.id.use_tv, R.id.info_lt,
            R.id.board_lt, R.id.assess_lt, R.id.cash_tv, R.id.service_lt, R.id.helper_lt, R.id.feedback_lt,
            R.id.about_lt, R.id.ca_certificate_lt
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_tv:
                // Uses the fetched profile, not the app-wide one, so the QR screen gets the same
                // name, avatar and code that the header shows.
                if (doctorBean != null)
                    QrCodeActivity.start(getActivity(), doctorBean.name, doctorBean.avatar, doctorBean.qr);
                break;
            case R.id.introduct_tv:
                if (doctorBean != null)
                    ProfileIntroductActivity.start(getActivity(), doctorBean.description);
                break;
            case R.id.notice_lt:
                startActivity(MessageNewActivity.class);
                break;
            case R.id.setting_iv:
                // Passes whatever phone holds at tap time, which is null if no profile has loaded
                // yet.
                SettingActivity.start(getActivity(), phone);
                break;
            case R.id.use_tv:
                AgreementActivity.start(getActivity(), Constants.USER_GUIDE);
                break;
            case R.id.info_lt:

                startActivity(ProfileInfoActivity.class);
                break;
            case R.id.board_lt:
                // Only types 0 and 1 (or lower) may open the board; for example type 2 gets the
                // toast, and so does type 3, even though setData leaves its row visible.
                if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
                    BoardListActivity.start(getActivity(), "0");
                } else {
                    showToast("无权限");
                    // Returning here has the same effect as breaking, because nothing follows the
                    // switch.
                    return;
                }

                break;
            case R.id.assess_lt:
                startActivity(MyAssessActivity.class);
                break;
            case R.id.cash_tv:
                // Same type gate as the board row, applied to the cash screen.
                if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
                    startActivity(MyCashActivity.class);
                } else {
                    showToast("无权限");
                    return;
                }
                break;
            case R.id.service_lt:
                // Service settings use the same type ≤ 1 gate.
                if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
                    startActivity(ServiceSettingActivity.class);
                } else {
                    showToast("无权限");
                    return;
                }

                break;
            case R.id.helper_lt:
                // Helper management uses the same type ≤ 1 gate.
                if (MApplication.getInstance().doctorBean != null && MApplication.getInstance().doctorBean.type <= 1) {
                    startActivity(MyHelperActivity.class);
                } else {
                    showToast("无权限");
                    return;
                }
                break;
            case R.id.feedback_lt:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.about_lt:
                startActivity(AboutActivity.class);
                break;
            case R.id.ca_certificate_lt:
                // Opens certificate management only when the signing SDK reports a certificate on
                // this device; otherwise the tap does nothing and shows no message.
                if (BJCASDK.getInstance().existsCert(getActivity()))
                    startActivity(CertificateManagerActivity.class);
                break;
        }
    }

    /**
     * Fetches the profile with a loading tip shown by NetUtils; on success it stores the reply
     * before drawing it, and on failure it leaves the screen as it was.
     */
    private void getInfo() {
        NetUtils netUtils = new NetUtils(getActivity(), getResources().getString(R.string.tips_data_loading));
        // The profile id is read from preferences on every call, so a changed "info_id" takes
        // effect at the next reload.
        netUtils.enqueue(NetworkRequest.getInstance().profileIndex(SharePreHelper.getIns().getTextData("info_id"))
                , new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<DoctorBean> model) {
                        // Only code 0 counts as success; any other code shows the server's
                        // message, and a null model is ignored without any message.
                        if (model != null && model.code == 0)//请求成功
                        {

                            // Saved before setData so other screens reading UserManager see the
                            // same data as this page.
                            UserManager.getIns().saveUserInfo(model.getData());

                            setData(model.getData());
                        } else if (model != null)
                            showToast(model.msg);
                    }


                    // Network failure is silent: the fields and views keep their previous values.
                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    /**
     * Copies the profile into the views and fields; a null profile returns early and keeps the old
     * state.
     */
    private void setData(DoctorBean doctorBean) {
        if (doctorBean == null) {
            return;
        }
        this.doctorBean = doctorBean;
        phone = this.doctorBean.username;
        mNameTv.setText(doctorBean.name);
        mIntroductTv.setText(doctorBean.description);
        // Department and title are joined with two spaces, e.g. "Cardiology" and "Chief Physician"
        // give "Cardiology  Chief Physician"; a null part prints as "null".
        mDepartmentTv.setText(doctorBean.departmentName + "  " + doctorBean.title);
        mHospitalTv.setText(doctorBean.hospitalName);
        // The default doctor image is passed to the loader for when the avatar cannot be shown.
        LoadImageUtils.loadImage(getActivity(), doctorBean.avatar, mAvarIv, R.mipmap.ic_default_doctor_bg);
        // The red dot shows only when the "have_point" preference equals "1"; any other value,
        // null included, hides it.
        if (TextUtils.equals(SharePreHelper.getIns().getTextData("have_point"), "1")) {
            mPointIv.setVisibility(View.VISIBLE);
        } else {
            mPointIv.setVisibility(View.GONE);
        }
        // Re-applies the type 2 row hiding from the loaded bean, which can differ from the
        // app-wide record initView used.
        if (doctorBean.type == 2) {
            boardLt.setVisibility(View.GONE);
            lineView1.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);
            cashTv.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        } else {
            boardLt.setVisibility(View.VISIBLE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.VISIBLE);
            cashTv.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates only the red dot from the "have_point" preference, without a network call, so the
     * host can clear or set it after messages are read.
     */
    public void refrshPoint() {
        if (TextUtils.equals(SharePreHelper.getIns().getTextData("have_point"), "1")) {
            mPointIv.setVisibility(View.VISIBLE);
        } else {
            mPointIv.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments switched with show/hide get no onResume, so becoming visible here triggers the
     * same reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getInfo();
        }
    }
}
