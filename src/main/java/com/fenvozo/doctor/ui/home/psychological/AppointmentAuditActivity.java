/*
 * Shows one member's appointment request for review and sends the doctor's decision to the server.
 * initData reads the MemberScheduleListBean passed in the launching intent and fills in the start
 * time, duration, consultation type, price and the member's profile from it. Tapping the address
 * row fetches the clinics free for that start time and length, lists them in a picker with an
 * extra free-text entry, and stores the choice in clinicId and clinicName. Confirm or cancel then
 * calls auditMemberSchedule with status 1 or 2 and the chosen place. A success response posts an
 * RxBus event and closes the screen.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.dialog.OtherAddressDialog;
import com.fenvozo.doctor.entity.ClinicBean;
import com.fenvozo.doctor.entity.MemberScheduleListBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//预约审核
public class AppointmentAuditActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.member_avatar_iv)
    CircleImageView memberAvatarIv;
    @BindView(R.id.member_name_tv)
    TextView memberNameTv;
    @BindView(R.id.member_sex_iv)
    ImageView memberSexIv;
    @BindView(R.id.member_age_tv)
    TextView memberAgeTv;
    /**
     * Set once in initData from the intent extra and dereferenced straight away, so launching
     * without the extra fails there. Every later request reads its id, start date and hour from
     * it.
     */
    private MemberScheduleListBean memberScheduleListBean;
    /**
     * Both stay null until a place is picked, and the audit request sends them as they are. A
     * typed-in place sets clinicName and clears clinicId.
     */
    private String clinicId;
    private String clinicName;

    @Override
    protected HeaderView getHeaderView() {
        return this.headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_appointment_audit;
    }

    @Override
    protected void initData() {
        headerView.setTitleLabelText("请选择项目");
        headerView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        headerView.setBackgroundColor(getResources().getColor(R.color.color_F5F5F5));
        headerView.setBottomLineVisible(true);
        headerView.setLeftImageView(R.mipmap.icon_left_black_back);

        memberScheduleListBean = (MemberScheduleListBean) getIntent().getSerializableExtra("memberScheduleListBean");
        // The start date string is parsed to a Date twice, once for the formatted date-time and
        // once for the weekday name.
        String startTimestamp = TimeUtils.getDateToTime3(TimeUtils.stringToDate(memberScheduleListBean.getStartDate()));
        String week = TimeUtils.getWeek(TimeUtils.stringToDate(memberScheduleListBean.getStartDate()));
        // The formatted value must contain a space. The weekday is placed between its first two
        // space-separated parts, so "A B" with weekday W displays as "AW B", and any further parts
        // are dropped.
        String[] split = startTimestamp.split(" ");

        startTimeTv.setText(split[0] + week + " " + split[1]);
        timeTv.setText(memberScheduleListBean.getHour() + "小时");
        // Type 0 selects the video option and hides the address row, which also makes clinic
        // picking unreachable, so clinicId and clinicName stay null when such a request is
        // audited. Any other type shows the row.
        if (memberScheduleListBean.getType() == 0) {
            typeTv.setText(getResources().getString(R.string.add_schedule_type1));
            typeIv.setImageResource(R.mipmap.ic_add_schedule_video);
            addressLayout.setVisibility(View.GONE);
        } else {
            typeTv.setText(getResources().getString(R.string.add_schedule_type2));
            typeIv.setImageResource(R.mipmap.ic_add_schedule_address);
            addressLayout.setVisibility(View.VISIBLE);
        }
        cashTv.setText(memberScheduleListBean.getPrice() + "");
        LoadImageUtils.loadCircleImage(this, memberScheduleListBean.getMemberAvatar(), memberAvatarIv, R.mipmap.default_member_avatar);
        memberNameTv.setText(memberScheduleListBean.getMemberName());
        memberAgeTv.setText(memberScheduleListBean.getMemberAge() + "岁");
        // A null gender hides the icon; 1 picks the woman icon and every other value picks the man
        // icon.
        if (memberScheduleListBean.getMemberGender() != null) {
            memberSexIv.setVisibility(View.VISIBLE);
            if (memberScheduleListBean.getMemberGender() == 1) {
                memberSexIv.setImageResource(R.mipmap.ic_woman_bg);
            } else {
                memberSexIv.setImageResource(R.mipmap.ic_man_bg);
            }
        } else {
            memberSexIv.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.address_layout, R.id.cancel_btn, R.id.commit_tv})
    public void onViewClicked(View view) {


        // Branches are keyed on the clicked view's id; which views reach this method is set by the
        // @OnClick ids above.
        switch (view.getId()) {
            case R.id.cancel_btn:  //取消
                // Cancel and confirm send the same request and differ only in status, 2 versus 1.
                // Both send whatever place has been chosen so far, which may be none.
                auditMemberSchedule(2, clinicId, clinicName);
                break;
            case R.id.commit_tv:   //预约
                auditMemberSchedule(1, clinicId, clinicName);
                break;


            case R.id.address_layout:   //查看诊所
                getProviceDatasFromNet();
                break;
        }

    }

    //获取诊所
    private void getProviceDatasFromNet() {
        // The request carries the appointment's start date and its length in whole minutes. That
        // length is getHour() times 60, truncated by the int cast, so 1.5 hours sends "90".
        NetUtils<BaseListModel<ClinicBean>> theNetUtils = new NetUtils<>(this);
        theNetUtils.enqueue(NetworkRequest.getInstance().getClinicList(memberScheduleListBean.getStartDate(),
                (int) (memberScheduleListBean.getHour() * 60.0) + ""), new ResponseCallBack<BaseListModel<ClinicBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<ClinicBean> response) {
                if (response != null) {
                    // A non-zero code or a missing list ends here with no message, as does a
                    // network failure, and the address row is left unchanged.
                    if (response.code == 0 && response.getData() != null) {
                        List<ClinicBean> datas = response.getData();
                        // The extra entry has null id and null second field and is appended after
                        // the server's clinics, so it is always last. This means the picker opens
                        // even when no clinic is free.
                        datas.add(new ClinicBean(null, null, "请输入其他地点"));
                        initAddressPicker(datas);
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }


    /**
     * Rebuilt on every tap of the address row, so each showing reflects the latest clinic list.
     */
    private OptionsPickerView addressOptions;

    private void initAddressPicker(final List<ClinicBean> datas) {


        if (datas == null || datas.isEmpty()) {
            showToast("该时间段暂无诊所");
            return;
        }
        // The labels are the clinic names in list order, so the picker's selected index maps
        // straight back to datas.
        List<String> labelsLists = new ArrayList<>();

        for (ClinicBean clinicBean : datas) {
            labelsLists.add(clinicBean.name);
        }

        addressOptions = new OptionsPickerBuilder(AppointmentAuditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (datas.get(options1).name.equals("请输入其他地点")) {
                    // The extra entry opens a free-text dialog. Only a callback with position 1
                    // stores and shows the text, and drops a clinic picked before.
                    OtherAddressDialog otherAddressDialog = new OtherAddressDialog(AppointmentAuditActivity.this, getWindowManager());
                    otherAddressDialog.show();
                    otherAddressDialog.onClickListener(new OtherAddressDialog.MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, String content) {

                            if (position == 1) {
                                clinicId = null;
                                clinicName = content;
                                addressTv.setText(content);
                            }
                        }
                    });

                } else {
                    // Picking a real clinic sets both id and name, which replaces any place typed
                    // in earlier.
                    addressTv.setText(datas.get(options1).name);
                    clinicId = datas.get(options1).id;
                    clinicName = datas.get(options1).name;
                }

            }
        })

                .setTitleText("咨询地点")

                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.color_f2f2f2))
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .setSubmitColor(getResources().getColor(R.color.color_green_01d9ae))
                .setTextColorCenter(getResources().getColor(R.color.color_green_01d9ae))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "区")
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();

        // Passing a single list makes the picker one column, so only options1 in the select
        // callback carries meaning.
        addressOptions.setPicker(labelsLists);
        addressOptions.show();


    }


    //审核预约
    private void auditMemberSchedule(int status, String clinicId, String clinicName) {
        NetUtils<BaseObjectModel> theNetUtils = new NetUtils<>(this);
        // The request identifies the schedule by its id and passes MApplication's ownId alongside
        // the decision and the place.
        theNetUtils.enqueue(NetworkRequest.getInstance().auditMemberSchedule(memberScheduleListBean.getId(), MApplication.getInstance().ownId, status, clinicId, clinicName), new ResponseCallBack<BaseObjectModel>() {
            @Override
            public void onResponseCallback(BaseObjectModel response) {

                if (response != null) {
                    // Only code 0 posts the AUDIT_MEMBER_SCHEDULE event, which lets subscribers
                    // elsewhere react to the audit, and closes the screen. Any other response, or
                    // a failure, leaves the screen open without a message.
                    if (response.code == 0) {

                        //发送RxBus
                        RxBus.getInstance().post("AUDIT_MEMBER_SCHEDULE");
                        AppointmentAuditActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window's decor view, so it must run after the layout is
        // set. Every required id must be present there or the call throws.
        ButterKnife.bind(this);
    }
}
