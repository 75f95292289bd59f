/*
 * Loads the signed-in doctor's profile from the server, shows it, and lets the user change sex,
 * birth date and avatar, each sent as its own partial update. getInfo fetches by the application's
 * ownId, caches the result through UserManager and fills the views through setData. setData also
 * stores doctorBean and id for later use. Every edit builds a fresh map in the shared options
 * field and then calls updateMember, which sends whatever that field holds. A new avatar goes
 * through the permission check, the image selector, compression and upload, and the returned path
 * is then saved. A "license_refresh" message from LicenseActivity triggers a reload.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseBottomDialog;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.DoctorBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.utils.UserManager;
import com.fenvozo.doctor.utils.compress.ImageCompressUtils;
import com.fenvozo.doctor.utils.compress.ImageOnCompressListener;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileInfoActivity extends BaseTopbarActivity implements OnTimeSelectListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.avar_iv)
    CircleImageView mAvarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.birth_tv)
    TextView mBirthTv;
    @BindView(R.id.hospital_tv)
    TextView mHospitalTv;
    @BindView(R.id.depart_tv)
    TextView mDepartTv;
    @BindView(R.id.titles_tv)
    TextView mTitlesTv;
    @BindView(R.id.year_tv)
    TextView mYearTv;

    /**
     * Null until the first successful load, so taps on the license row do nothing before then.
     */
    private DoctorBean doctorBean;
    /**
     * Doctor id sent with every update. It is null until setData runs, so an edit made earlier
     * sends a null doctorId.
     */
    private String id;

    BaseBottomDialog sexDialog;
    private TimePickerView pvTime;

    private final int REQUEST_STORAGE_PERMISSION = 30001; //写存储卡
    private final int REQUEST_CAMERA_PERMISSION = 30003; //打开相机
    private final int REQUEST_CODE_CHOOSE = 30002; //选择照片
    /**
     * Shared between the edit handlers and updateMember. Each handler replaces it just before
     * calling updateMember, so the request carries the map that was just built.
     */
    HashMap<String, Object> options;

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_profile_info;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("个人资料");
        getInfo();
    }

    private void getInfo() {
        // The request shows the loading text while it runs. A successful result is both cached for
        // the rest of the app and shown on screen.
        new NetUtils<BaseObjectModel<DoctorBean>>(this, getResources().getString(R.string.tips_data_loading)).enqueue(NetworkRequest.getInstance().profileIndex(MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<DoctorBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<DoctorBean> model) {
                if (model != null && model.code == 0) {
                    UserManager.getIns().saveUserInfo(model.getData());
                    setData(model.getData());
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void setData(DoctorBean data) {
        // A null payload leaves the previous values and views unchanged.
        if (data == null) return;
        doctorBean = data;
        id = data.doctorId;
        LoadImageUtils.loadImage(this, data.avatar, mAvarIv, R.mipmap.ic_default_doctor_bg);
        mNameTv.setText(data.name);
        // Shows "男" only for gender "0". Any other value, including null, shows "女".
        mSexTv.setText(TextUtils.equals(data.gender, "0") ? "男" : "女");
        mBirthTv.setText(data.birthday);
        mHospitalTv.setText(data.hospitalName);
        mDepartTv.setText(data.departmentName);
        mTitlesTv.setText(data.title);
        // Appends the year unit; for example, a practiceYear of 5 shows "5年".
        mYearTv.setText(data.practiceYear + "年");


    }

    private void showSexDialog() {
        // A new layout and a new dialog are created on every tap.
        View headView = getLayoutInflater().inflate(R.layout.profile_sex_bottom_layout, null);

        headView.findViewById(R.id.male_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options = new HashMap<>();
                // Gender is sent as the integer 0 or 1. The label is updated at once, without
                // waiting for the server reply.
                options.put("gender", 0);
                options.put("doctorId", id);
                updateMember();
                mSexTv.setText("男");
                sexDialog.dismiss();
            }
        });

        headView.findViewById(R.id.female_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                options = new HashMap<>();
                options.put("gender", 1);
                options.put("doctorId", id);
                updateMember();
                mSexTv.setText("女");
                sexDialog.dismiss();
            }
        });

        sexDialog = new BaseBottomDialog(this);
        sexDialog.setContentView(headView);
        sexDialog.show();
    }

    /**
     * 修改资料
     */
    private void updateMember() {
        // Sends the current options map. On code 0 it posts "profile_refresh"; otherwise it shows
        // the server message.
        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().updateProfile(options), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                if (model != null && model.code == 0) {
                    showToast("修改成功");
                    RxBus.getInstance().post("profile_refresh");
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    private void timePicker() {
        // This activity is the select listener, so a confirmed choice lands in onTimeSelect. The
        // range ends at the current moment, so dates after today cannot be picked.
        pvTime = new TimePickerBuilder(this, this).setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(0xff1dc69b)
                .setRangDate(null, Calendar.getInstance()).build();
        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The map is replaced even when date is null, but in that case nothing is sent and the
        // label stays as it was.
        options = new HashMap<>();

        if (date != null) {
            // The same formatted string is sent as "birth" and shown on screen.
            String time = TimeUtils.getDateToTime2(date);
            options.put("birth", time);
            options.put("doctorId", id);
            updateMember();
            mBirthTv.setText(time);
        }
    }

    /**
     * A tap on the avatar goes through the permission checks; sex and birth open their choosers. A
     * tap on license opens LicenseActivity with the stored comma-separated license string.
     */
    @OnClick({R.id.avar_iv, R.id.sex_lt, R.id.birth_lt, R.id.license_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avar_iv:
                checkPermission();
                break;
            case R.id.sex_lt:
                showSexDialog();
                break;
            case R.id.birth_lt:
                timePicker();
                break;
            case R.id.license_lt:
                if (doctorBean != null)
                    LicenseActivity.start(this, doctorBean.license);
                break;
            default:
                break;
        }
    }

    private void checkPermission() {
        // Storage is checked before camera, and each tap requests at most one missing permission.
        // The picker opens on a tap only when both are already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            choosePicture();
        }
    }

    private void choosePicture() {
        // The camera entry is shown and the count is limited to one. The result returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(1);
        selector.single();
        selector.multi();
        selector.start(this, REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<String> path;
            if (requestCode == REQUEST_CODE_CHOOSE) {
                path = data.getStringArrayListExtra("select_result");
                // Only the first selected path is compressed and used as the avatar.
                compressImage(path.get(0));
            }
        }
    }

    private void compressImage(String imagePath) {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "图片压缩中...", true, false);
        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String outFile) {
                // Only the single-file callback is acted on here; the list variant does nothing.
                upload(outFile);
                dialog.dismiss();

            }

            @Override
            public void onSuccess(List<String> outFiles) {

            }

            @Override
            public void onError() {
                dialog.dismiss();
            }

        });
        compressUtils.compressImage(this, imagePath);
    }

    private void upload(String imagePath) {
        List<RequestBody> imageParts = new ArrayList<>();
        List<RequestBody> descriptionParts = new ArrayList<>();

        // With a null path no image part is added, but the request is still sent with its
        // description part.
        if (imagePath != null) {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            imageParts.add(requestFile);
        }

        RequestBody imageCategory = RequestBody.create(MediaType.parse("multipart/form-data"), "images");
        descriptionParts.add(imageCategory);

        new NetUtils<BaseListModel<UploadImageBean>>(this).enqueue(NetworkRequest.getInstance().submitImage(MApplication.getInstance().uploadUrl + "/upload/images/", imageParts, descriptionParts), new ResponseCallBack<BaseListModel<UploadImageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<UploadImageBean> model) {
                if (model != null && model.code == 0) {

                    if (model.getData() != null && model.getData().size() > 0) {
                        for (int i = 0; i < model.getData().size(); i++) {
                            // The returned path is prefixed with imageConfig only for display. The
                            // raw source path is what is saved as "avatar". If several items come
                            // back, each sends its own update and the last one stays on screen.
                            LoadImageUtils.loadImage(ProfileInfoActivity.this, MApplication.getInstance().imageConfig + model.getData().get(i).getSourcePath(), mAvarIv);
                            options = new HashMap<>();
                            options.put("doctorId", id);
                            options.put("avatar", model.getData().get(i).getSourcePath());
                            updateMember();
                        }
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // Only "license_refresh" triggers a reload here; the "profile_refresh" that updateMember
        // posts is not handled by this method.
        if (TextUtils.equals(message, "license_refresh")) {
            getInfo();
        }
    }
}
