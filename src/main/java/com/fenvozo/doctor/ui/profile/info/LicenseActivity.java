/*
 * Shows a doctor's license images in a three-column grid, lets the user delete or preview them,
 * and saves them to the profile as one string. start() passes in the current comma-separated
 * string, and initData splits it into imagPathList and a matching copy, list. Pick results go
 * through compressImages and then upload, and each returned server path is appended to both lists.
 * After every add or delete, imagesStr is rebuilt from list. Tapping the right header label sends
 * imagesStr with the doctor id; on success it posts "license_refresh" and finishes, and
 * ProfileInfoActivity answers that message by reloading the profile.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.LicenseAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.utils.CommonUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.compress.ImageCompressUtils;
import com.fenvozo.doctor.utils.compress.ImageOnCompressListener;
import com.fenvozo.doctor.view.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LicenseActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Results reaching onActivityResult are handled only when they come back with this request
     * code.
     */
    private final int REQUEST_CODE_CHOOSE = 30002;

    /**
     * Data list handed to the adapter. It is kept index-aligned with list so that a delete
     * position removes the same entry from both.
     */
    private List<String> imagPathList = new ArrayList<>();
    /**
     * Holds only the compressed files from the latest batch; it is cleared before each refill.
     */
    private List<String> addPicList = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private LicenseAdapter licenseAdapter;

    private String imgStr;
    /**
     * Value sent on save. While it is empty, updateMember sends nothing.
     */
    private String imagesStr = "";

    /**
     * The string goes under the extra "imgStr". A null or empty string opens an empty grid.
     */
    public static void start(Context context, String imgstr) {
        Intent intent = new Intent(context, LicenseActivity.class);
        intent.putExtra("imgStr", imgstr);
        context.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_license;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("医生执照");
        mHeaderView.setRightLabelText("保存");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.color_white));

        imgStr = getIntent().getStringExtra("imgStr");
        addPicList = new ArrayList<>();
        imagPathList = new ArrayList<>();
        list = new ArrayList<>();
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow the
        // later remove and add calls. For example, "a.jpg,b.jpg" gives two entries, and both are
        // copied into list.
        if (!TextUtils.isEmpty(imgStr)) {
            imagesStr = imgStr;
            imagPathList = new ArrayList<String>(
                    Arrays.asList(imagesStr.split(",")));
            list.addAll(imagPathList);
        }
        comfirmData(imagPathList);
    }

    private void comfirmData(final List<String> filePaths) {
        // A new adapter is built on every call, so each add or delete redraws the grid from
        // filePaths. The callback passes type 1 for delete and type 2 for preview.
        licenseAdapter = new LicenseAdapter(this, filePaths, 0);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(licenseAdapter);
        licenseAdapter.setonChoose(new LicenseAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int position, int type) {
                switch (type) {
                    //delete
                    case 1:
                        // Removing the same position from both lists keeps them aligned. For
                        // example, removing position 1 from [a,b,c] leaves [a,c] in each, and
                        // imagesStr is then rebuilt from that.
                        imagPathList.remove(position);
                        list.remove(position);
                        comfirmData(imagPathList);
                        imagesStr = CommonUtils.listToString(list);
                        break;
                    //preview
                    case 2:
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        // Previews the list this adapter was built with, starting at the tapped
                        // position and sized from the tapped view.
                        ImagePagerActivity.startImagePagerActivity(LicenseActivity.this, filePaths, position, imageSize, 0);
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
        if (resultCode == RESULT_OK) {
            List<String> path;
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // The chosen paths arrive under the extra "select_result" and are compressed as
                // one batch.
                path = data.getStringArrayListExtra("select_result");
                compressImages(path);
            }

        }
    }

    private void compressImages(List<String> path) {
        // The dialog is indeterminate and cannot be cancelled, so it stays up until one of the
        // callbacks below dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "图片压缩中...", true, false);
        ImageCompressUtils compressUtils = new ImageCompressUtils();
        compressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(String outFile) {
                // Single-file result; this screen compresses a list, so only the dialog is closed
                // here.
                dialog.dismiss();

            }

            @Override
            public void onSuccess(List<String> outFiles) {
                addPicList.clear();
                addPicList.addAll(outFiles);
                dialog.dismiss();
                // upload receives addPicList itself, so the emptiness check inside it and its loop
                // see the same files.
                upload(addPicList);
            }

            @Override
            public void onError() {
                dialog.dismiss();
            }

        });
        compressUtils.compressImages(this, path);
    }

    private void upload(List<String> picturePaths) {
        List<RequestBody> imageParts = new ArrayList<>();
        List<RequestBody> descriptionParts = new ArrayList<>();
        //上传多张图片
        if (addPicList != null && !addPicList.isEmpty() && addPicList.size() > 0) {
            for (String path : picturePaths) {
                File file = new File(path);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                imageParts.add(requestFile);
            }
            RequestBody imageCategory = RequestBody.create(MediaType.parse("multipart/form-data"), "images");
            descriptionParts.add(imageCategory);

            // Posts all parts in one request to the app's uploadUrl followed by "/upload/images/".
            new NetUtils<BaseListModel<UploadImageBean>>(this).enqueue(NetworkRequest.getInstance().submitImage(MApplication.getInstance().uploadUrl + "/upload/images/", imageParts, descriptionParts), new ResponseCallBack<BaseListModel<UploadImageBean>>() {
                @Override
                public void onResponseCallback(BaseListModel<UploadImageBean> model) {
                    // Code 0 means success. Each returned source path is appended to both lists in
                    // response order, then imagesStr and the grid are rebuilt. Any other code
                    // shows the server message.
                    if (model != null && model.code == 0) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            for (int i = 0; i < model.getData().size(); i++) {
                                imagPathList.add(model.getData().get(i).getSourcePath());
                                list.add(model.getData().get(i).getSourcePath());
                            }
                            imagesStr = CommonUtils.listToString(list);
                            comfirmData(imagPathList);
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

    }

    @Override
    protected void onRightTextClicked() {
        updateMember();
    }

    private void updateMember() {
        // For example, nothing is saved when no string was passed in and no upload has succeeded.
        if (TextUtils.isEmpty(imagesStr))
            return;

        HashMap<String, Object> options = new HashMap<>();
        // The doctor id comes from the application-wide ownId, not from the intent.
        options.put("doctorId", MApplication.getInstance().ownId);
        options.put("license", imagesStr);

        new NetUtils<BaseObjectModel<String>>(this).enqueue(NetworkRequest.getInstance().updateProfile(options), new ResponseCallBack<BaseObjectModel<String>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<String> model) {
                if (model != null && model.code == 0) {
                    showToast("保存成功");
                    // ProfileInfoActivity's handleMessage listens for this string and reloads the
                    // profile.
                    RxBus.getInstance().post("license_refresh");
                    finish();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailureCallback() {

            }
        });
    }
}
