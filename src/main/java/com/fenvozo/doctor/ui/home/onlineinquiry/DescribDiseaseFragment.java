/*
 * Shows one patient's medical record and lets the doctor add a new entry or edit an existing one.
 * initData reads the member id and record type from the arguments and starts two requests: one for
 * the record (general or psychological endpoint) and one for the tag catalogue. setData fills the
 * header, the tag row and the entry list, and puts the editor back to idle. The shared `type`
 * field holds the editor mode and decides whether saving posts a new entry or updates the one held
 * in `updateId`. Picked images are compressed and uploaded. The returned paths are appended to two
 * parallel lists and joined into `imagesStr`, which every save sends as sickImage. Bus messages
 * reach handleMessage and open the editor with copied text, ask whether to save before leaving, or
 * reload the record.
 */
package com.fenvozo.doctor.ui.home.onlineinquiry;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.util.Util;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.AddImageAdapter;
import com.fenvozo.doctor.adapter.DescribDiseaseAdapter;
import com.fenvozo.doctor.adapter.TagListAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseFragment;
import com.fenvozo.doctor.entity.MemberHistoryBean;
import com.fenvozo.doctor.entity.MemberHistoryItem;
import com.fenvozo.doctor.entity.TagBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.utils.CommonUtils;
import com.fenvozo.doctor.utils.EditFilter;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.SharePreHelper;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.utils.compress.ImageCompressUtils;
import com.fenvozo.doctor.utils.compress.ImageOnCompressListener;
import com.fenvozo.doctor.view.AutoNewLineLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnTimeSelectListener so the fragment itself receives the date chosen in the revisit
 * picker built by timePicker.
 */
public class DescribDiseaseFragment extends BaseFragment implements OnTimeSelectListener {

    @BindView(R.id.avar_iv)
    CircleImageView mAvarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.sex_iv)
    ImageView mSexIv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.cardNum_tv)
    TextView mCardNumTv;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.illnessDescription_et)
    EditText mIllnessDescriptionEt;
    @BindView(R.id.image_RecyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.revisitTime_et)
    TextView mRevisitTimeEt;
    @BindView(R.id.editor_main_lt)
    LinearLayout mEditorMainLt;
    @BindView(R.id.add_tv)
    TextView mAddTv;
    @BindView(R.id.education_tv)
    TextView mEducationTv;
    @BindView(R.id.label_lt)
    AutoNewLineLayout mLabelLt;
    @BindView(R.id.memberEnabled_iv)
    ImageView memberEnabledIv;

    /**
     * Last record returned by the server. It is null until the first successful load, and the
     * avatar click, saveData and handleMessage all read from it.
     */
    private MemberHistoryBean historyBean;
    /**
     * Copied from the record in setData. After a cancel or a successful save it decides whether
     * the add button is shown again.
     */
    private boolean isAdd;
    private String memberId;
    private AddImageAdapter addImageAdapter;
    /**
     * Image paths shown in the grid. They are kept index-for-index with `list`, because the delete
     * callback removes the same position from both.
     */
    private List<String> imagPathList;
    private Context context;

    /**
     * "1" selects the general record endpoint; any other value selects the psychological one.
     * saveData also maps it to the payload's type, 0 or 1.
     */
    private String medicalType;
    private Activity activity;

    /**
     * Tag catalogue from getTagList. While it is null or empty, the edit-tags button opens no
     * dialog.
     */
    private List<TagBean> tagList;

    private TagListAdapter tagListAdapter;

    /**
     * Set in setData just before "patient_name" is posted on the bus, so anything handling that
     * message can read the new name from here.
     */
    public String patientName;
    /**
     * A new picker is built on every revisit-time click; the field only holds the latest one.
     */
    private TimePickerView pvTime;
    Unbinder unbinder;
    /**
     * Tag selection dialog, kept in a field so the confirm and cancel listeners can dismiss it.
     */
    Dialog dialog;
    /**
     * Flipped by the checkbox icon and sent as "1" or "0" only by updateData. clear() does not
     * reset it, so it carries over between edits.
     */
    private boolean isMemberEnabled;
    /**
     * Set true only by the "保存" action of the leave dialog and reset to false by the save button.
     * When true, a successful add or update finishes the activity instead of resetting the form.
     */
    private boolean finishAfterSave;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_describ_disease;
    }

    /**
     * Both values are read back in initData, so the fragment must be created here or given the
     * same "memberId" and "type" argument keys.
     */
    public static DescribDiseaseFragment newInstance(String memberId, String type) {
        DescribDiseaseFragment describFragment = new DescribDiseaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("memberId", memberId);
        bundle.putString("type", type);
        describFragment.setArguments(bundle);
        return describFragment;
    }

    /**
     * Both text fields get the same single filter from EditFilter. Any filters set in the layout
     * are replaced.
     */
    @Override
    protected void initView() {
        mDescriptionEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(getActivity())});
        mIllnessDescriptionEt.setFilters(new InputFilter[]{EditFilter.getInputFilter(getActivity())});
    }

    /**
     * Context and activity are cached here because the network callbacks and adapters use them
     * later. The record and tag requests run in parallel, and their responses may arrive in either
     * order.
     */
    @Override
    protected void initData() {
        context = getContext();
        activity = getActivity();
        memberId = getArguments().getString("memberId");
        medicalType = getArguments().getString("type");
        loadData();
        getTagList();
    }

    /**
     * type "1" reads the general record, any other the psychological one.
     */
    private void loadData() {
        // Example: newInstance(id, "1") loads through getData; newInstance(id, "2") loads through
        // getPsyData.
        if (TextUtils.equals(medicalType, "1")) {
            getData();
        } else {
            getPsyData();
        }
    }

    /**
     * 获取普通患者信息
     */
    private void getData() {
        // Shows the loading tip while the request runs. On code 0 the record is stored and drawn
        // by setData. The failure callback does nothing, so the previous record stays on screen.
        NetUtils<BaseObjectModel<MemberHistoryBean>> work = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        work.enqueue(NetworkRequest.getInstance().getMemberMedicalHistory(memberId, medicalType), new ResponseCallBack<BaseObjectModel<MemberHistoryBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<MemberHistoryBean> response) {
                if (response != null && response.code == 0) {
                    historyBean = response.getData();
                    setData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 获取心理患者信息
     */
    private void getPsyData() {
        NetUtils<BaseObjectModel<MemberHistoryBean>> work = new NetUtils<>(getActivity(), getResources().getString(R.string.tips_data_loading));
        // Unlike getData, the request carries the logged-in doctor's own id instead of the record
        // type.
        work.enqueue(NetworkRequest.getInstance().getPsyMemberMedicalHistory(memberId, MApplication.getInstance().ownId), new ResponseCallBack<BaseObjectModel<MemberHistoryBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<MemberHistoryBean> response) {
                if (response != null && response.code == 0) {
                    historyBean = response.getData();
                    setData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * 设置病历基本信息
     * type  0  添加  1  修改  3  未在编辑
     */
    public int type = 3;
    /**
     * Revisit date as formatted text, either from the picker or from the entry being edited. When
     * empty, saves send "".
     */
    private String mRevisitTime = "";

    /**
     * Redraws everything from historyBean and forces idle mode, so a reload after a save or edit
     * always leaves the editor state at 3.
     */
    private void setData() {
        type = 3;  //数据加载完毕后type变为3
        // The avatar image is only loaded when called on the main thread, which Glide's Util
        // checks; otherwise the old image stays.
        if (Util.isOnMainThread()) {
            LoadImageUtils.loadImage(context, historyBean.avatar, mAvarIv, R.mipmap.ic_default_patient_bg);
        }
        mNameTv.setText(historyBean.name);
        patientName = historyBean.name;
        RxBus.getInstance().post("patient_name");
        isAdd = historyBean.isAdd;
        mAddTv.setVisibility(historyBean.isAdd ? View.VISIBLE : View.GONE);
        mSexIv.setImageResource(TextUtils.equals(historyBean.gender, "0") ? R.mipmap.ic_man_bg : R.mipmap.ic_woman_bg);
        mAgeTv.setText(historyBean.age + "岁");
        mEducationTv.setVisibility(TextUtils.isEmpty(historyBean.education) ? View.GONE : View.VISIBLE);
        mEducationTv.setText(historyBean.education);
        // tabName is a comma-separated list; "a,b" gives two label views. When tabName is empty,
        // tabList keeps its earlier contents and those are drawn again.
        if (!TextUtils.isEmpty(historyBean.tabName)) {
            tabList = Arrays.asList(historyBean.tabName.split(","));
        }
        if (tabList != null && !tabList.isEmpty()) {
            mLabelLt.removeAllViews();
            for (String name : tabList) {
                // 为LinearLayout动态添加内容
                final View child = LayoutInflater.from(context).inflate(R.layout.describ_label_item_layout, null);
                TextView tv = child.findViewById(R.id.symptom_tv);
                tv.setText(name);
                mLabelLt.addView(child);
            }
        }
        mCardNumTv.setText("就诊卡号: " + historyBean.cardNum);
        // Passing null empties the image lists and rebinds an empty grid, but leaves both text
        // fields and the revisit date as they are.
        setAddView(null);
        // Reset on every load. It becomes true only when the first entry has addType "1" and its
        // edit flag is set, and handleMessage uses it to open that entry for editing.
        isEdit = false;
        if (historyBean.list != null && !historyBean.list.isEmpty()) {
            if (TextUtils.equals(historyBean.list.get(0).addType, "1")) {
                if (historyBean.list.get(0).edit) {
                    isEdit = true;
                }
            }
            // A new adapter is built on every load and only when the record has entries; with no
            // entries the previous adapter stays attached.
            DescribDiseaseAdapter adapter = new DescribDiseaseAdapter(activity, historyBean.list);
            mRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyView.setNestedScrollingEnabled(false);
            mRecyView.setAdapter(adapter);
            adapter.setOnEditListener(new DescribDiseaseAdapter.onSwipeListener() {
                @Override
                public void onEdit(int pos) {
                    // Switches to edit mode and hides the list. cuttenDescrib is cleared first so
                    // setAddView shows the entry's stored illness text rather than text typed
                    // earlier, and updateId records the entry the update will target.
                    type = 1;
                    mEditorMainLt.setVisibility(View.VISIBLE);
                    mRecyView.setVisibility(View.GONE);
                    cuttenDescrib = null;
                    setAddView(historyBean.list.get(pos));
                    updateId = historyBean.list.get(pos).id;
                }
            });
        }
    }

    private String updateId;

    @OnClick({R.id.revisitTime_lt, R.id.keep_tv, R.id.cancle_tv, R.id.avar_iv, R.id.edit_tab_tv, R.id.add_tv, R.id.memberEnabled_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //患者头像
            case R.id.avar_iv:
                // The viewer gets a one-image list opened at index 0, sized from the avatar view's
                // measured size.
                List<String> images = new ArrayList<>();
                images.add(historyBean.avatar);
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(getActivity(), images, 0, imageSize, 0);
                break;
            //添加疾病
            case R.id.add_tv:
                // Add mode shows the editor but, unlike edit mode, leaves the entry list visible.
                type = 0;
                mEditorMainLt.setVisibility(View.VISIBLE);
                mAddTv.setVisibility(View.GONE);
                break;
            //复诊时间
            case R.id.revisitTime_lt:
                closeKeyboard();
                timePicker();
                break;
            //保存
            case R.id.keep_tv:
                // A save started from this button never closes the screen, even if an earlier
                // leave dialog set the flag.
                finishAfterSave = false;
                // Only mode 0 posts a new entry; modes 1 and 3 both go through updateData.
                if (type == 0) {
                    saveData();
                } else {
                    updateData();
                }
                break;
            //取消
            case R.id.cancle_tv:
                // Cancel puts the list back, returns to idle and empties the form, including the
                // stored copied text.
                mEditorMainLt.setVisibility(View.GONE);
                if (isAdd) {
                    mAddTv.setVisibility(View.VISIBLE);
                }
                mRecyView.setVisibility(View.VISIBLE);
                type = 3;
                clear();
                break;
            //编辑标签
            case R.id.edit_tab_tv:
                tagList();
                break;
            //切换memberEnabled勾选状态
            case R.id.memberEnabled_iv:
                // Only the icon and the flag change here; the value is sent on the next update.
                isMemberEnabled = !isMemberEnabled;
                if (isMemberEnabled) {
                    memberEnabledIv.setImageResource(R.mipmap.ic_green_checked_bg);
                } else {
                    memberEnabledIv.setImageResource(R.mipmap.ic_green_unchecked_bg);
                }
                break;
        }
    }

    /**
     * Also empties the stored "copy_to_medical" text so it is not appended again the next time the
     * form opens, and forgets the typed illness text and revisit date, so nothing is carried into
     * the next edit. New empty lists replace the old ones, and the grid is rebound to them.
     */
    private void clear() {
        mDescriptionEt.setText("");
        mIllnessDescriptionEt.setText("");
        mRevisitTimeEt.setText("");
        cuttenDescrib = null;
        mRevisitTime = "";
        SharePreHelper.getIns().setTextData("copy_to_medical", "");
        imagPathList = new ArrayList<>();
        addPicList = new ArrayList<>();
        list = new ArrayList<>();
        imagesStr = "";
        // Rebinding with the new empty list gives the grid a fresh adapter, so it does not keep
        // showing the discarded images.
        comfirmData(imagPathList);
    }

    private void timePicker() {
        // The range starts at the current moment, so earlier dates cannot be chosen. The choice
        // comes back through onTimeSelect.
        pvTime = new TimePickerBuilder(getActivity(), this)
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(0xFF1DC69B)
                .setRangDate(Calendar.getInstance(), null)
                .build();

        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The date is formatted once by TimeUtils.getDateToTime2, and that same string is both
        // shown and later sent as revisitTime.
        if (date != null) {
            mRevisitTime = TimeUtils.getDateToTime2(date);
            mRevisitTimeEt.setText(mRevisitTime);
        }
    }

    //设置当前疾病基本信息
    private String cuttenDescrib = null;

    /**
     * Resets all image state first, so each call starts from an empty grid. With an item it fills
     * the fields from that entry. Its comma-separated sickImage is split into two separate lists,
     * so removing from one list does not alias the other. Example: "a.jpg,b.jpg" gives both lists
     * [a.jpg, b.jpg], and imagesStr keeps the original string.
     */
    private void setAddView(MemberHistoryItem item) {
        addPicList = new ArrayList<>();
        imagPathList = new ArrayList<>();
        list = new ArrayList<>();
        imagesStr = "";
        if (item != null) {
            mDescriptionEt.setText(item.description);
            if (cuttenDescrib != null) {
                mIllnessDescriptionEt.setText(cuttenDescrib);
            } else {
                mIllnessDescriptionEt.setText(item.illnessDescription);
            }
            // Copied "copy_to_medical" text, when there is some, goes on a new line after whatever
            // the field already shows, or fills the field when it is empty.
            String copyText = SharePreHelper.getIns().getTextData("copy_to_medical");
            if (!TextUtils.isEmpty(copyText)) {
                if (!TextUtils.isEmpty(mIllnessDescriptionEt.getText().toString())) {
                    mIllnessDescriptionEt.setText(mIllnessDescriptionEt.getText().toString() + "\n" + copyText);
                } else {
                    mIllnessDescriptionEt.setText(copyText);
                }
            }

            mRevisitTime = item.revisitTime;
            mRevisitTimeEt.setText(mRevisitTime);
            if (!TextUtils.isEmpty(item.sickImage)) {
                list = new ArrayList<>(Arrays.asList(item.sickImage.split(",")));
                imagPathList = new ArrayList<>(Arrays.asList(item.sickImage.split(",")));
                imagesStr = item.sickImage;
            }

        }
        // Images are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        imageRecyclerView.setLayoutManager(layoutManager);
        comfirmData(imagPathList);
        // Each keystroke copies the whole field into cuttenDescrib, so typed text survives a later
        // setAddView call until something sets it back to null.
        mIllnessDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cuttenDescrib = mIllnessDescriptionEt.getText().toString();
            }
        });
    }

    /**
     * Builds a fresh adapter over the given list on every call. Callback type 1 deletes the image
     * at `position` from both parallel lists, rebinds the grid and rejoins imagesStr. Callback
     * type 2 opens the viewer at that position over the same list.
     */
    private void comfirmData(List<String> filePaths) {
        addImageAdapter = new AddImageAdapter(activity, filePaths, 0);
        imageRecyclerView.setAdapter(addImageAdapter);
        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int position, int type) {
                switch (type) {
                    case 1:
                        imagPathList.remove(position);
                        list.remove(position);
                        comfirmData(imagPathList);
                        // Example: list [a, b, c] with position 1 removed becomes [a, c], and
                        // imagesStr is rebuilt from those two paths by CommonUtils.listToString.
                        imagesStr = CommonUtils.listToString(list);
                        break;
                    case 2:
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(activity, filePaths, position, imageSize, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 30002 are handled. The picked paths arrive as
        // the "select_result" string list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            compressImages(pathList);
        }
    }

    /**
     * Request code matched in onActivityResult for results coming back from the image picker.
     */
    private final int REQUEST_CODE_CHOOSE = 30002;

    //第一条病历是否允许编辑
    private boolean isEdit;
    /**
     * Compressed files from the latest batch. It is replaced on every compression, so it never
     * builds up across picks.
     */
    private List<String> addPicList;
    private void compressImages(List<String> pathList) {
        // The progress dialog cannot be cancelled, so the user waits until compression ends with
        // success or an error.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "图片压缩中...", true, false);
        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String filePath) {
                dialog.dismiss();
            }

            // The batch result replaces the previous compressed files and then starts the upload.
            // The single-file and error callbacks only close the dialog.
            @Override
            public void onSuccess(List<String> files) {
                addPicList.clear();
                addPicList.addAll(files);
                dialog.dismiss();
                upload(addPicList);
            }

            @Override
            public void onError() {
                dialog.dismiss();
            }
        });
        compressUtils.compressImages(activity, pathList);
    }

    private void upload(List<String> pathList) {
        List<RequestBody> parts = new ArrayList<>();
        List<RequestBody> names = new ArrayList<>();
        //压缩后的图片集合
        if (addPicList == null || addPicList.isEmpty()) {
            return;
        }
        if (addPicList == null || addPicList.size() <= 0) {
            return;
        }
        for (String path : pathList) {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(body);
        }
        RequestBody nameType = RequestBody.create(MediaType.parse("multipart/form-data"), "images");
        names.add(nameType);
        NetUtils<BaseListModel<UploadImageBean>> work = new NetUtils<BaseListModel<UploadImageBean>>(getActivity());
        // The upload goes to the host in uploadUrl rather than the API used by the other requests.
        work.enqueue(NetworkRequest.getInstance().submitImage(MApplication.getInstance().uploadUrl + "/upload/images/", parts, names), new ResponseCallBack<BaseListModel<UploadImageBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<UploadImageBean> response) {
                if (response != null && response.code == 0) {
                    if (response.getData() == null || response.getData().size() <= 0) {
                        return;
                    }
                    // Returned source paths are appended after the images already shown. Example:
                    // [a] plus an upload returning [b, c] gives [a, b, c] in both lists, and
                    // imagesStr is rejoined from all three.
                    for (int i = 0; i < response.getData().size(); i++) {
                        imagPathList.add(response.getData().get(i).getSourcePath());
                        list.add(response.getData().get(i).getSourcePath());
                    }
                    imagesStr = CommonUtils.listToString(list);
                    comfirmData(imagPathList);
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    /**
     * Joined server paths sent as sickImage; it is "" when there are no images. A non-empty value
     * alone is enough to pass the "fill at least one field" check.
     */
    private String imagesStr = "";
    /**
     * Server paths kept parallel to imagPathList and used to rebuild imagesStr.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Refuses to send when the description, illness text, revisit date and images are all empty.
     * Otherwise every text field is sent, with "" standing in for blanks, together with the doctor
     * id, the record's member id and a type of 0 for general or 1 for psychological.
     */
    private void saveData() {
        String description = mDescriptionEt.getText().toString();
        String illness = mIllnessDescriptionEt.getText().toString();

        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(illness) && TextUtils.isEmpty(mRevisitTime) && TextUtils.isEmpty(imagesStr)) {
            showToast("请至少填写一项信息");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctorId", MApplication.getInstance().ownId);
        map.put("memberId", historyBean.memberId);
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        } else {
            map.put("description", "");
        }
        if (!TextUtils.isEmpty(illness)) {
            map.put("illnessDescription", illness);
        } else {
            map.put("illnessDescription", "");
        }
        if (!TextUtils.isEmpty(mRevisitTime)) {
            map.put("revisitTime", mRevisitTime);
        } else {
            map.put("revisitTime", "");
        }
        if (TextUtils.equals(medicalType, "1")) {
            map.put("type", 0);
        } else {
            map.put("type", 1);
        }
        map.put("sickImage", imagesStr);
        NetUtils<BaseObjectModel<String>> work = new NetUtils<>(getActivity());
        work.enqueue(NetworkRequest.getInstance().saveMemberMedicalHistory(map), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                // On success the form and the copied text are cleared and the editor hidden before
                // the list reloads.
                if (response != null && response.code == 0) {
                    showToast("添加成功");
                    if (finishAfterSave) {
                        activity.finish();
                        return;
                    }
                    clear();
                    mEditorMainLt.setVisibility(View.GONE);
                    if (isAdd) {
                        mAddTv.setVisibility(View.VISIBLE);
                    }
                    loadData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Uses the same at-least-one-field check as saveData but targets the entry in updateId. It
     * sends memberEnabled and omits doctorId, memberId and type.
     */
    private void updateData() {
        String description = mDescriptionEt.getText().toString();
        String illness = mIllnessDescriptionEt.getText().toString();

        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(illness) && TextUtils.isEmpty(mRevisitTime) && TextUtils.isEmpty(imagesStr)) {
            showToast("请至少填写一项信息");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", updateId);
        if (!TextUtils.isEmpty(description)) {
            map.put("description", description);
        } else {
            map.put("description", "");
        }
        if (!TextUtils.isEmpty(illness)) {
            map.put("illnessDescription", illness);
        } else {
            map.put("illnessDescription", "");
        }
        if (!TextUtils.isEmpty(mRevisitTime)) {
            map.put("revisitTime", mRevisitTime);
        } else {
            map.put("revisitTime", "");
        }
        map.put("sickImage", imagesStr);
        if (isMemberEnabled) {
            map.put("memberEnabled", "1");
        } else {
            map.put("memberEnabled", "0");
        }
        NetUtils<BaseObjectModel<String>> work = new NetUtils<>(getActivity());
        work.enqueue(NetworkRequest.getInstance().updateMemberMedicalHistory(map), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null && response.code == 0) {
                    showToast("修改成功");
                    if (finishAfterSave) {
                        activity.finish();
                        return;
                    }
                    clear();
                    mEditorMainLt.setVisibility(View.GONE);
                    if (isAdd) {
                        mAddTv.setVisibility(View.VISIBLE);
                    }
                    // Edit mode hid the entry list, so a successful update shows it again; the add
                    // path never hid it.
                    mRecyView.setVisibility(View.VISIBLE);
                    loadData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });

    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide the keyboard from.
        final View decorView = activity.getWindow().peekDecorView();
        if (null != decorView) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        if (TextUtils.equals(msg, "copy_to_medical")) {
            // A record that allows adding opens a new entry with the copied text appended.
            // Otherwise the first entry is opened for editing when isEdit allows it, and
            // setAddView then appends the copied text itself. If neither holds, nothing changes.
            if (historyBean != null && historyBean.isAdd) {
                type = 0;
                mEditorMainLt.setVisibility(View.VISIBLE);
                mAddTv.setVisibility(View.GONE);
                // The copied text goes on a new line after what the field shows, or fills it when empty.
                String shown = mIllnessDescriptionEt.getText().toString();
                String copyText = SharePreHelper.getIns().getTextData("copy_to_medical");
                mIllnessDescriptionEt.setText(TextUtils.isEmpty(shown) ? copyText : shown + "\n" + copyText);
            } else {
                if (isEdit) {
                    type = 1;
                    mEditorMainLt.setVisibility(View.VISIBLE);
                    mRecyView.setVisibility(View.GONE);
                    setAddView(historyBean.list.get(0));
                    updateId = historyBean.list.get(0).id;
                }
            }
        } else if (TextUtils.equals(msg, "keep_patient")) {
            // Asks whether to save before the activity closes.
            showFinishDialog();
        } else if (TextUtils.equals(msg, "refresh_describ")) {
            // Reloads from the same endpoint that initData chose, which also resets the editor to
            // idle.
            loadData();
        }
    }

    //标签列表
    private void getTagList() {
        // Only stores the catalogue for the tag dialog; the label row is drawn from the record's
        // tabName instead.
        NetUtils<BaseListModel<TagBean>> work = new NetUtils<>(getActivity());
        work.enqueue(NetworkRequest.getInstance().getMedicalTag(memberId), new ResponseCallBack<BaseListModel<TagBean>>() {
            @Override
            public void onResponseCallback(BaseListModel<TagBean> response) {
                if (response != null && response.code == 0) {
                    tagList = response.getData();
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    /**
     * Tag names drawn in the label row, taken from tabName on load or from the chosen names after
     * a tag save.
     */
    private List<String> tabList = new ArrayList<>();

    /**
     * Opens a list of the whole catalogue. Confirm requires at least one selected id from getData,
     * closes the dialog and saves the ids, then uses the matching names from getNames to redraw
     * the labels.
     */
    private void tagList() {
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        dialog = new Dialog(getContext());
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_tag_list, null);
        RecyclerView tagRecyclerView = view.findViewById(R.id.recy_view);
        TextView confirm = view.findViewById(R.id.comfirm_tv);
        TextView cancel = view.findViewById(R.id.cancel_tv);
        tagListAdapter = new TagListAdapter(activity, tagList);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tagRecyclerView.setNestedScrollingEnabled(false);
        tagRecyclerView.setAdapter(tagListAdapter);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String data = tagListAdapter.getData();
                final String names = tagListAdapter.getNames();
                if (TextUtils.isEmpty(data)) {
                    showToast("请选择标签");
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                saveData(data, names);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // The size is applied after show() so it overrides the dialog's default window size.
        // Example: a 1080×1920 display gives a 1080-wide, 960-high dialog.
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        params.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
        params.width = d.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    //提交标签数据
    private void saveData(String ids, String names) {
        NetUtils<BaseObjectModel<String>> work = new NetUtils<>(getActivity());
        work.enqueue(NetworkRequest.getInstance().saveMedicalTag(memberId, ids), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> response) {
                if (response != null && response.code == 0) {
                    showToast("保存成功");
                    notifyTag(names);
                    RxBus.getInstance().post("change_tag");
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }

    //刷新标签
    private void notifyTag(String names) {
        if (!TextUtils.isEmpty(names)) {
            tabList = new ArrayList<>();
            tabList = Arrays.asList(names.split(","));
        }
        if (tabList != null && !tabList.isEmpty()) {
            mLabelLt.removeAllViews();
            for (String name : tabList) {
                // 为LinearLayout动态添加内容
                final View child = LayoutInflater.from(activity).inflate(R.layout.describ_label_item_layout, null);
                TextView tv = child.findViewById(R.id.symptom_tv);
                tv.setText(name);
                mLabelLt.addView(child);
            }
        }
    }

    /**
     * 结束界面是否保存当前填写内容
     */
    private void showFinishDialog() {
        // "不保存" closes the activity. "保存" sends the add or update request that matches the
        // current mode and closes the activity once that request succeeds.
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(activity);
        dialog.setTitle("提示").setMessage("当前病例还未保存，是否保存?");
        dialog.addAction("不保存", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.addAction("保存", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The flag must be set before the request starts so its success callback finishes
                // the activity. The dialog closes at once, and if the request fails the screen
                // stays open.
                finishAfterSave = true;
                if (type == 0) {
                    saveData();
                } else {
                    updateData();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
