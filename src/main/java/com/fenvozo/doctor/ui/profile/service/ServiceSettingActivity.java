/*
 * Lets a doctor view service settings loaded from the server and save prices and an inquiry
 * switch. `initData` wires checkbox listeners and calls `getData`, whose successful response
 * stores `serviceBean` and calls `setData`. `setData` shows or hides rows by `serviceBean.type`
 * ("0" or "1") and the service flags. Price rows open an edit dialog that writes the entered value
 * into the matching TextView. The save text calls `commit`, which validates, builds a parameter
 * map, posts it and finishes the activity on success. The service flags sent come from
 * `serviceBean`, while checkbox changes made through the listener only raise a toast.
 */
package com.fenvozo.doctor.ui.profile.service;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.DoctorServiceBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.CashierInputFilter;
import com.fenvozo.doctor.utils.NumUtils;
import com.fenvozo.doctor.view.HeaderView;

import java.util.HashMap;

public class ServiceSettingActivity extends BaseTopbarActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.check_box1)
    CheckBox mCheckBox1;
    @BindView(R.id.onlinePrice_tv)
    TextView mOnlinePriceTv;
    @BindView(R.id.check_box2)
    CheckBox mCheckBox2;
    @BindView(R.id.psychologicalCounselingVideoFee_tv)
    TextView mPsychologicalCounselingVideoFeeTv;
    @BindView(R.id.check_box3)
    CheckBox mCheckBox3;
    @BindView(R.id.registerPrice_tv)
    TextView mRegisterPriceTv;
    @BindView(R.id.check_box4)
    CheckBox mCheckBox4;
    @BindView(R.id.keep_tv)
    TextView mKeepTv;
    @BindView(R.id.psychologicalCounselingVoiceFee_tv)
    TextView mPsychologicalCounselingVoiceFeeTv;
    @BindView(R.id.check_tv3)
    TextView mCheckTv3;
    @BindView(R.id.onlinePrice_lt)
    RelativeLayout mOnlinePriceLt;
    @BindView(R.id.check_lt1)
    RelativeLayout mCheckLt1;
    @BindView(R.id.check_lt2)
    RelativeLayout mCheckLt2;
    @BindView(R.id.check_lt3)
    RelativeLayout mCheckLt3;
    @BindView(R.id.check_lt4)
    RelativeLayout mCheckLt4;
    @BindView(R.id.psychologicalCounselingVideoFee_lt)
    RelativeLayout mPsychologicalCounselingVideoFeeLt;
    @BindView(R.id.psychologicalCounselingVoiceFee_lt)
    RelativeLayout mPsychologicalCounselingVoiceFeeLt;
    @BindView(R.id.registerPrice_lt)
    RelativeLayout mRegisterPriceLt;
    @BindView(R.id.check_box5)
    CheckBox mCheckBox5;
    @BindView(R.id.check_lt5)
    RelativeLayout mCheckLt5;

    /**
     * Null until `getData` succeeds, and both `setData` and `commit` return early while it is
     * null.
     */
    private DoctorServiceBean serviceBean;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("服务设置");
        // Only boxes 1 to 3 listen from here; box 5 is wired in `setData` after its state is set,
        // and box 4 never gets a listener, so toggling it only changes what `commit` sends.
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
        mCheckBox3.setOnCheckedChangeListener(this);
        getData();
    }

    private void getData() {
        // Requests the service data for the application's `ownId`, passing NetUtils a loading
        // message. `onFailureCallback` is empty, so on failure `setData` never runs and the views
        // stay as inflated.
        new NetUtils<BaseObjectModel<DoctorServiceBean>>(this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().getDoctorId(MApplication.getInstance().ownId),
                new ResponseCallBack<BaseObjectModel<DoctorServiceBean>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<DoctorServiceBean> mObjectModel) {
                        // Code 0 means success; any other code shows the server's `msg` as a
                        // toast.
                        if (mObjectModel != null && mObjectModel.code == 0) {
                            serviceBean = mObjectModel.getData();
                            setData();
                        } else {
                            showToast(mObjectModel.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {

                    }
                });
    }

    private void setData() {
        if (null == serviceBean) {
            return;
        }
        // For type "0", each service row and its price rows follow their own flag:
        // `onlineDiagnosis` for row 1, `videoConsult` for row 2 with both fee rows, and `saleDrug`
        // for row 3 with the register price.
        if (TextUtils.equals(serviceBean.type, "0")) {
            mCheckLt1.setVisibility(serviceBean.onlineDiagnosis ? View.VISIBLE : View.GONE);
            mOnlinePriceLt.setVisibility(serviceBean.onlineDiagnosis ? View.VISIBLE : View.GONE);
            mOnlinePriceTv.setText(NumUtils.getNumStr(serviceBean.onlinePrice));
            mCheckLt2.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVideoFeeLt.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVoiceFeeLt.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVideoFeeTv.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVideoFee));
            mPsychologicalCounselingVoiceFeeTv.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVoiceFee));
            mCheckLt3.setVisibility(serviceBean.saleDrug ? View.VISIBLE : View.GONE);
            mRegisterPriceLt.setVisibility(serviceBean.saleDrug ? View.VISIBLE : View.GONE);
            mRegisterPriceTv.setText(NumUtils.getNumStr(serviceBean.registerPrice));
            mCheckLt4.setVisibility(View.VISIBLE);
            // Inverted on purpose: the box is checked when `inquiryStatus` is false, and `commit`
            // maps checked to 0 and unchecked to 1. So an untouched box sends back false as 0 and
            // true as 1.
            mCheckBox4.setChecked(serviceBean.inquiryStatus ? false : true);
            mCheckLt5.setVisibility(serviceBean.psychologicalDrug ? View.VISIBLE : View.GONE);
            mCheckBox5.setChecked(serviceBean.psychologicalDrug);
            // Listened to only from here, so showing the loaded state raises no toast.
            mCheckBox5.setOnCheckedChangeListener(this);
            // The save text stays visible when any service flag is on or `inquiryStatus` is false.
            // It is hidden only when all three flags are false and `inquiryStatus` is true, for
            // example false/false/false/true.
            if (serviceBean.onlineDiagnosis || serviceBean.videoConsult || serviceBean.saleDrug || !serviceBean.inquiryStatus) {

            } else {
                mKeepTv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(serviceBean.type, "1")) {
            mCheckLt1.setVisibility(View.GONE);
            mOnlinePriceLt.setVisibility(View.GONE);
            mCheckLt2.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVideoFeeLt.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVoiceFeeLt.setVisibility(serviceBean.videoConsult ? View.VISIBLE : View.GONE);
            mPsychologicalCounselingVideoFeeTv.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVideoFee));
            mPsychologicalCounselingVoiceFeeTv.setText(NumUtils.getNumStr(serviceBean.psychologicalCounselingVoiceFee));
            mCheckLt3.setVisibility(serviceBean.psychologicalDrug ? View.VISIBLE : View.GONE);
            mCheckTv3.setText("支持心理开药");
            mRegisterPriceLt.setVisibility(View.GONE);
            mRegisterPriceTv.setText(NumUtils.getNumStr(serviceBean.registerPrice));
            mCheckLt4.setVisibility(View.GONE);
            // Box 4 is hidden for this type but still set, so `commit` still derives
            // `inquiryStatus` from it.
            mCheckBox4.setChecked(serviceBean.inquiryStatus ? false : true);
            mCheckLt5.setVisibility(View.GONE);
        }
    }

    /**
     * Shared with the dialog's click listeners below; each `showEditDialog` call replaces both
     * with a new dialog and input field.
     */
    QMUIDialog editDialog;
    EditText mEditEt;

    /**
     * `type` picks the TextView to update: 1 is the online price, 2 the video fee, 3 the voice fee
     * and 4 the register price.
     */
    private void showEditDialog(int type) {
        InputFilter[] filters = {new CashierInputFilter()};
        editDialog = new QMUIDialog(this);
        View view = getLayoutInflater().inflate(R.layout.doctor_service_edit_dialog, null);
        mEditEt = view.findViewById(R.id.edit_et);
        mEditEt.setFilters(filters);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input, or a value that parses to 0 or less such as "0", returns without
                // dismissing, so the dialog stays open for another entry.
                if (TextUtils.isEmpty(mEditEt.getText().toString())) {
                    return;
                }
                if (Double.parseDouble(mEditEt.getText().toString()) <= 0) {
                    return;
                }
                // The value is only shown in the TextView; nothing reaches the server until
                // `commit` runs.
                if (type == 1) {
                    mOnlinePriceTv.setText(mEditEt.getText().toString());
                } else if (type == 2) {
                    mPsychologicalCounselingVideoFeeTv.setText(mEditEt.getText().toString());
                } else if (type == 3) {
                    mPsychologicalCounselingVoiceFeeTv.setText(mEditEt.getText().toString());
                } else if (type == 4) {
                    mRegisterPriceTv.setText(mEditEt.getText().toString());
                }
                editDialog.dismiss();
            }
        });
        editDialog.setContentView(view);
        editDialog.show();
    }

    /**
     * The checkbox ids listed here match no case in the switch, so their feedback comes only from
     * `onCheckedChanged`, and `keep_tv` triggers the save.
     */
    @OnClick({R.id.onlinePrice_lt, R.id.psychologicalCounselingVideoFee_lt, R.id.psychologicalCounselingVoiceFee_lt, R.id.registerPrice_lt, R.id.keep_tv,
            R.id.check_box1, R.id.check_box2, R.id.check_box3, R.id.check_box5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.onlinePrice_lt:
                showEditDialog(1);
                break;
            case R.id.psychologicalCounselingVideoFee_lt:
                showEditDialog(2);
                break;
            case R.id.psychologicalCounselingVoiceFee_lt:
                showEditDialog(3);
                break;
            case R.id.registerPrice_lt:
                showEditDialog(4);
                break;
            case R.id.keep_tv:
                commit();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.check_box1:
                showToast("请联系平台管理员");
                break;
            case R.id.check_box2:
                showToast("请联系平台管理员");
                break;
            case R.id.check_box3:
                showToast("请联系平台管理员");
                break;
            case R.id.check_box5:
                showToast("请联系平台管理员");
                break;
        }
    }

    /**
     * Checks that the required prices are present, then sends the full settings. It does nothing
     * until serviceBean has been loaded.
     */
    private void commit() {
        if (serviceBean == null) {
            return;
        }
        // Validation reads the checkbox states, but the map built below reads the `serviceBean`
        // flags. A check only blocks saving when its box is ticked and the matching price text is
        // empty.
        if (mCheckBox1.isChecked() && TextUtils.isEmpty(mOnlinePriceTv.getText().toString())) {
            showToast("请设置在线问诊费用");
            return;
        }
        if (mCheckBox2.isChecked() && (TextUtils.isEmpty(mPsychologicalCounselingVideoFeeTv.getText().toString()) || TextUtils.isEmpty(mPsychologicalCounselingVoiceFeeTv.getText().toString()))) {
            showToast("请设置心理咨询费用");
            return;
        }
        // The register price is required only for type "0", matching the only branch where its row
        // can be shown.
        if (TextUtils.equals(serviceBean.type, "0")) {
            if (mCheckBox3.isChecked() && TextUtils.isEmpty(mRegisterPriceTv.getText().toString())) {
                showToast("请设置挂号费");
                return;
            }
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("doctorId", MApplication.getInstance().ownId);
        // Flags are sent as 1 or 0, and prices are sent as the TextView text exactly as displayed:
        // either `NumUtils` output from loading or the dialog's input.
        if (serviceBean.onlineDiagnosis) {
            hashMap.put("isOnlineDiagnosis", 1);
            hashMap.put("onlinePrice", mOnlinePriceTv.getText().toString());
        } else {
            hashMap.put("isOnlineDiagnosis", 0);
        }
        if (serviceBean.videoConsult) {
            hashMap.put("isVideoConsult", 1);
            hashMap.put("psychologicalCounselingVideoFee", mPsychologicalCounselingVideoFeeTv.getText().toString());
            hashMap.put("psychologicalCounselingVoiceFee", mPsychologicalCounselingVoiceFeeTv.getText().toString());
        } else {
            hashMap.put("isVideoConsult", 0);
        }

        // Type "0" sends `isSaleDrug` (plus `registerPrice` when on), type "1" sends
        // `psychologicalDrug`, and any other type sends neither key.
        if (TextUtils.equals(serviceBean.type, "0")) {
            if (serviceBean.saleDrug) {
                hashMap.put("isSaleDrug", 1);
                hashMap.put("registerPrice", mRegisterPriceTv.getText().toString());
            } else {
                hashMap.put("isSaleDrug", 0);
            }
        } else if (TextUtils.equals(serviceBean.type, "1")) {
            if (serviceBean.psychologicalDrug) {
                hashMap.put("psychologicalDrug", 1);
            } else {
                hashMap.put("psychologicalDrug", 0);
            }
        }

        // Checked maps to 0 and unchecked to 1, mirroring the inversion in `setData`.
        if (mCheckBox4.isChecked()) {
            hashMap.put("inquiryStatus", 0);
        } else {
            hashMap.put("inquiryStatus", 1);
        }

        // On code 0 it shows a success toast and closes the screen. The failure callback is empty,
        // so the user stays here with the edits intact.
        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().updateDoctorPrice(hashMap),
                new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> mObjectModel) {
                        if (mObjectModel != null && mObjectModel.code == 0) {
                            showToast("保存成功");
                            finish();
                        } else {
                            showToast(mObjectModel.msg);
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
        // Fills the `@BindView` fields and the `@OnClick` handler through ButterKnife using the
        // window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_service_setting;
    }
}
