/*
 * Shows the signed-in doctor's home screen: profile header, patient statistics and shortcuts to
 * other screens. initData first calls getIndex, which sends a request keyed by the stored
 * "info_id" value; on a reply with code 0, setData fills the header, the counts and the trend
 * icon, then refrshPoint sets the unread dot. An AppBarLayout offset listener fades the collapsed
 * title text from transparent to white as the bar scrolls. The @BindView fields must be bound
 * before initData runs, because both the listener and setData use them.
 */
package com.fenvozo.doctor.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.ui.home.onlineinquiry.OnlineInquiryActivity;
import com.fenvozo.doctor.ui.home.prescription.PrescriptionActivity;
import com.fenvozo.doctor.ui.home.psychological.PsychologicalCounselingActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.SharePreHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeNewFragment extends BaseFragment {


    @BindView(R.id.patient_chage_tv)
    TextView mPatienyChageTv;
    @BindView(R.id.patient_num_tv)
    TextView mPatientNumTv;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.title_lt)
    LinearLayout mTitleLt;
    @BindView(R.id.titile_name_tv)
    TextView mTitileNameTv;
    @BindView(R.id.title_job_tv)
    TextView mTitleJobTv;
    @BindView(R.id.patient_time_tv)
    TextView mPatientTimeTv;
    @BindView(R.id.avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.job_tv)
    TextView mJobTv;
    @BindView(R.id.chage_num_tv)
    TextView mChageNumTv;
    @BindView(R.id.point_iv)
    ImageView mPointIv;

    /**
     * Scroll distance in pixels over which the title fades in; the alpha formula divides by it, so
     * it must stay nonzero.
     */
    private int mHeight = 300;

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        getIndex();
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded, so the title text is set to the
                // transparent color and only the large header shows the name.
                if (verticalOffset == 0) {
                    mTitileNameTv.setTextColor(getActivity().getResources().getColor(R.color.color_transport));
                    mTitleJobTv.setTextColor(getActivity().getResources().getColor(R.color.color_transport));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // An offset whose size reaches getTotalScrollRange means the bar is fully
                    // collapsed, so the title becomes solid white.
                    mTitileNameTv.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    mTitleJobTv.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                } else {
                    // Title alpha grows with the collapsed distance while the bar is partly
                    // collapsed, and stays at 255 past mHeight.
                    float alpha = Math.min(255, -((float) verticalOffset / mHeight) * 255);
                    // The cast truncates: an offset of -150 with mHeight 300 gives 127.5, which is
                    // drawn as alpha 127.
                    mTitileNameTv.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    mTitleJobTv.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                }
            }
        });
    }

    @OnClick({R.id.online_inquiry_lt, R.id.psychological_consultant_lt, R.id.prescription_list_lt, R.id.scan_iv})
    public void onViewClicked(View view) {
        // Ids not listed here fall through and do nothing; scan_iv opens TestActivity.
        switch (view.getId()) {
            case R.id.online_inquiry_lt:
                startActivity(OnlineInquiryActivity.class);
                break;
            case R.id.psychological_consultant_lt:
                startActivity(PsychologicalCounselingActivity.class);
                break;
            case R.id.prescription_list_lt:
                startActivity(PrescriptionActivity.class);
                break;
            case R.id.scan_iv:
                startActivity(TestActivity.class);
                break;
        }
    }

    private void getIndex() {
        // A new NetUtils is built for each request, with the activity and the loading-tip string.
        NetUtils<BaseObjectModel<DoctorBean>> netUtils = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        // The id is read from SharePreHelper at call time, so a changed "info_id" is used on the
        // next refreshData.
        netUtils.enqueue(NetworkRequest.getInstance().getIndex(SharePreHelper.getIns().getTextData("info_id")), new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorBean> data) {
                // Code 0 is success; any other code shows the server's msg, and a null reply does
                // nothing, so the views keep their previous values.
                if ((data != null) && (data.code==0)){
                    setData(data.getData());
                } else if (data != null) {
                    showToast(data.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Public reload entry point; it reuses getIndex, so success and error handling are the same as
     * on first load.
     */
    public void refreshData() {
        getIndex();
    }

    /**
     * Shows the unread point while "have_point" is "1".
     */
    public void refrshPoint() {
        // TextUtils.equals accepts null, so a missing preference counts as "not 1" and hides the
        // dot.
        if (TextUtils.equals(SharePreHelper.getIns().getTextData("have_point"), "1")) {
            mPointIv.setVisibility(View.VISIBLE);
        } else {
            mPointIv.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the trend icon chosen by the last setData call; it is replaced on every call.
     */
    Drawable drawable = null;

    /**
     * A null payload returns before any view is touched.
     */
    private void setData(DoctorBean data) {
        if (data == null) {
            return;
        }

        mTitileNameTv.setText(data.name);
        mNameTv.setText(data.name);

        mTitleJobTv.setText(data.title);
        mJobTv.setText(data.title);
        LoadImageUtils.loadImage(getActivity(), data.avatar, mAvatarIv, R.mipmap.ic_default_doctor_bg);

        // Html.fromHtml turns the font tag into styled text, so only the count is colored.
        String patient_num = "绑定患者<font color='#FFC824'> " + data.bdnum + "</font>人";
        mPatienyChageTv.setText(Html.fromHtml(patient_num));

        // Zero counts as a rise: a bdNumUp of 0 gets the up icon, while -3 gets the down icon and
        // the text "-3".
        if (data.bdNumUp >= 0) {
            drawable = getResources().getDrawable(R.mipmap.ic_home_people_up);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_home_people_down);
        }
        mChageNumTv.setText("" + data.bdNumUp);
        // setCompoundDrawables does not size the drawable, so its bounds must be set first or the
        // icon will not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mChageNumTv.setCompoundDrawables(drawable, null, null, null);

        String hub_num = "[ 本月帮助了<font color='#FFC824'><big>" + data.allMonthNum + "</big></font>位患者 ]";
        mPatientNumTv.setText(Html.fromHtml(hub_num));

        String time_sum = "本月为患者服务<font color='#FF4500'><big>" + data.fuMonthTime + "</big></font>分钟～";

        mPatientTimeTv.setText(Html.fromHtml(time_sum));
        // Runs last so that each successful load also refreshes the unread-dot state.
        refrshPoint();
    }


}
