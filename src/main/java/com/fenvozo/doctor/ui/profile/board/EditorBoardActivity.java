/*
 * Lets a doctor create or edit a post (an announcement when type is "0", otherwise a care post)
 * with a title, content, expiry date, pinned flag, visibility, optional images and an optional
 * voice clip, then submits it with saveOrUpdateCare. Images go from the picker result through
 * compressImages and upload into the two parallel path lists, and the comma string imagesStr is
 * rebuilt from them. A voice clip is recorded by press-and-hold on mVoiceLt, then uploaded by
 * submitfile, which sets voiceStr and voiceTimes. initData must run first: it reads the intent,
 * sets up the recorder, requests permissions (the record touch handler exists only after they are
 * granted), and then overlays an existing post's fields through setData.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.adapter.AddImageAdapter;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.entity.BoardListBean;
import com.fenvozo.doctor.entity.UploadImageBean;
import com.fenvozo.doctor.net.BaseListModel;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.utils.CommonUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.utils.TimeUtils;
import com.fenvozo.doctor.utils.compress.ImageCompressUtils;
import com.fenvozo.doctor.utils.compress.ImageOnCompressListener;
import com.fenvozo.doctor.view.CircleProgressBar;
import com.fenvozo.doctor.view.HeaderView;
import com.fenvozo.doctor.widget.recording.AudioPlayManager;
import com.fenvozo.doctor.widget.recording.AudioRecordManager;
import com.fenvozo.doctor.widget.recording.IAudioPlayListener;
import com.fenvozo.doctor.widget.recording.IAudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发布公告  编辑公告
 */
public class EditorBoardActivity extends BaseTopbarActivity implements OnTimeSelectListener {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.voice_iv)
    ImageView mVoiceIv;
    @BindView(R.id.voice_tv)
    TextView mVoiceTv;
    @BindView(R.id.voice_time_tv)
    TextView mVoiceTimeTv;
    /**
     * Playback row for an attached voice clip; it is shown in place of mVoiceLt, the
     * hold-to-record button, and the two are switched together whenever a clip is added or
     * deleted.
     */
    @BindView(R.id.has_voice_lt)
    LinearLayout mHasVoiceLt;
    @BindView(R.id.voice_lt)
    LinearLayout mVoiceLt;
    @BindView(R.id.image_RecyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.check_box1)
    CheckBox mCheckBox1;
    @BindView(R.id.timedown_TextView)
    TextView timedownTextView;
    /**
     * Overlay shown by the recorder callbacks while recording is in progress and hidden again in
     * destroyTipView.
     */
    @BindView(R.id.recording_Layout)
    RelativeLayout recordingLayout;
    /**
     * Ring animated during recording; initData fills it to 100 so it starts out as a full circle.
     */
    @BindView(R.id.loading_ImageView)
    CircleProgressBar loadingImageView;
    @BindView(R.id.title_et)
    EditText mTitleEt;
    @BindView(R.id.content_et)
    EditText mContentEt;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.tip_TextView)
    TextView tipTextView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    /**
     * Request code for ChoosePatientActivity; its OK result carries authType and memberIds.
     */
    public static int REQUEST_CODE = 6001;
    /**
     * Request code for the image selector; its OK result is read from the "select_result" extra.
     */
    private final int REQUEST_CODE_CHOOSE = 30002;
    /**
     * Reassigned every time mVoiceIv's image resource is reset, because the reset gives the view a
     * new drawable and stop must be called on that new one to show the idle frame.
     */
    private AnimationDrawable animationDrawable;
    private File mAudioDir;
    /**
     * Guards playback of the server-side voice so that repeated taps do not restart it; it is set
     * before playVoice and cleared on completion or on an IOException.
     */
    private boolean isPlaying = false;
    /**
     * Used only for the post's stored voice; local recordings play through AudioPlayManager
     * instead.
     */
    private MediaPlayer mMediaPlayer;
    private BoardListBean boardBean;
    private TimePickerView pvTime;
    /**
     * Expiry date, either formatted by TimeUtils.getDateToTime2 from the picker or copied from the
     * post's expireTime; saveData refuses to submit while it is empty.
     */
    private String endTime; // 结束时间
    /**
     * When true, saveData sends boardBean.id as careId, so boardBean must be non-null in that
     * mode.
     */
    private boolean isEditor = false;
    /**
     * Visibility: 0 means everyone can see the post, and any other value is shown as partial; only
     * 1 makes saveData send memberIds.
     */
    private int authType = 0;
    /**
     * Voice length in whole seconds, from MediaPlayer duration in milliseconds divided by 1000
     * (7800 ms gives 7).
     */
    private long voiceTimes; //语音时长
    /**
     * Server source path of the voice clip; an empty or null value means no clip, and memberVoice
     * is then left out of the request.
     */
    private String voiceStr; //语音文件地址
    /**
     * Post kind from the intent; it picks the screen title and is sent unchanged as "type".
     */
    private String type;

    /**
     * Compressed local files awaiting upload; it is replaced on every successful compression.
     */
    private List<String> addPicList = new ArrayList<>();
    /**
     * Server paths shown in the image grid; it is kept index-aligned with list, so a deletion
     * removes the same position from both.
     */
    private List<String> imagPathList = new ArrayList<>();
    /**
     * Same server paths as imagPathList, used to rebuild imagesStr with CommonUtils.listToString.
     */
    private List<String> list = new ArrayList<>();

    private AddImageAdapter addImageAdapter;
    /**
     * Image paths sent as coverImage; it is seeded from the post's coverImage and recomputed after
     * every upload or deletion.
     */
    private String imagesStr;
    private Observable<Long> mObservable;
    /**
     * Active countdown subscription; it is unsubscribed when recording finishes, is too short, is
     * cancelled, or when the activity is destroyed.
     */
    private Subscription mSubscription;

    /**
     * Leaves out status and memberIds, so status defaults to 0 and the visibility selector is
     * shown.
     */
    public static void start(Activity context, BoardListBean boardBean, boolean isEditor, String type) {
        Intent intent = new Intent(context, EditorBoardActivity.class);
        intent.putExtra("boardBean", boardBean);
        intent.putExtra("isEditor", isEditor);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passing status 1 hides the visibility selector and forces authType to 1, so the given
     * memberIds are sent on save.
     */
    public static void start(Activity context, BoardListBean boardBean, boolean isEditor, String type, int status, String memberIds) {
        Intent intent = new Intent(context, EditorBoardActivity.class);
        intent.putExtra("boardBean", boardBean);
        intent.putExtra("isEditor", isEditor);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("memberIds", memberIds);
        context.startActivity(intent);
    }

    /**
     * Comma-free handling is left to the server; the value is passed to ChoosePatientActivity as
     * is and sent on save only when authType is 1.
     */
    private String memberIds;

    private int status = 0; //status 等于1时  不用选择可见人群

    @Override
    protected int getLayoutID() {
        return R.layout.activity_editor_board;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    /**
     * Intent values are read before setData runs, so when editing an existing post, its own
     * authType and memberIds replace what the intent supplied, even with status 1.
     */
    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        memberIds = getIntent().getStringExtra("memberIds");
        status = getIntent().getIntExtra("status", 0);
        if (status == 1) {
            mTypeTv.setVisibility(View.GONE);
            authType = 1;
        } else {
            mTypeTv.setVisibility(View.VISIBLE);
        }

        mHeaderView.setTitleLabelText(TextUtils.equals(type, "0") ? "发布公告" : "发布关怀");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        boardBean = getIntent().getParcelableExtra("boardBean");
        isEditor = getIntent().getBooleanExtra("isEditor", false);

        // Loading the animated drawable and stopping it right away leaves the voice icon on its
        // idle frame until playback starts.
        mVoiceIv.setImageResource(R.drawable.board_voice_anim);
        animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
        animationDrawable.stop();
        loadingImageView.setProgress(100, true);

        // Recordings are capped at 60 seconds and saved in a folder under external storage;
        // onFinish and startVoice later read voice_word.amr from that same folder.
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(60);
        mAudioDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "TYHK_docotor");
        if (!mAudioDir.exists()) {
            mAudioDir.mkdirs();
        }

        AudioRecordManager.getInstance(this).setAudioSavePath(mAudioDir.getAbsolutePath());
        AudioRecordManager.getInstance(this).setMaxVoiceDuration(60);

        // Needs the views bound already, because the permission result installs the touch and
        // recorder listeners on them.
        initListener();

        // Images are laid out four per row; nested scrolling is turned off so the grid moves with
        // the outer NestedScrollView instead of scrolling by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(EditorBoardActivity.this, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
        imageRecyclerView.setNestedScrollingEnabled(false);

        // Binds the adapter to the still-empty path list so the grid is set up before any post
        // data arrives.
        comfirmData(imagPathList);
        if (boardBean != null) {
            setData();
        }
    }

    /**
     * Copies an existing post into the views and state. Keeping voiceStr equal to memberVoice is
     * what later makes onViewClicked stream the clip from the server instead of playing the local
     * file.
     */
    private void setData() {
        mTitleEt.setText(boardBean.title);
        mContentEt.setText(boardBean.content);
        if (!TextUtils.isEmpty(boardBean.memberVoice)) {
            mVoiceLt.setVisibility(View.GONE);
            mHasVoiceLt.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(boardBean.memberVoiceTimes + "”");
            voiceStr = boardBean.memberVoice;
            voiceTimes = (int) boardBean.memberVoiceTimes;
        }
        mDateTv.setText(boardBean.expireTime);
        endTime = boardBean.expireTime;
        mCheckBox1.setChecked(boardBean.top);
        // authType 0 shows "全部可见" and any other value shows "部分可见"; saveData sends memberIds only
        // when authType is 1, so the post's own memberIds are kept for that.
        mTypeTv.setText(boardBean.authType == 0 ? "全部可见" : "部分可见");
        authType = boardBean.authType;
        memberIds = boardBean.memberIds;
        if (!TextUtils.isEmpty(boardBean.coverImage)) {
            // Both lists are built from the same split, so they start aligned: "a.jpg,b.jpg" gives
            // two equal entries in each list.
            list = new ArrayList<>(Arrays.asList(boardBean.coverImage.split(",")));
            imagPathList = new ArrayList<>(Arrays.asList(boardBean.coverImage.split(",")));
            imagesStr = boardBean.coverImage;
            comfirmData(imagPathList);
        }
    }

    /**
     * 加载图片
     */
    private void comfirmData(List<String> filePaths) {
        // A new adapter is created on every change instead of notifying the old one; the callback
        // keeps filePaths so previews show the list that was bound.
        addImageAdapter = new AddImageAdapter(EditorBoardActivity.this, filePaths, 0);
        imageRecyclerView.setAdapter(addImageAdapter);

        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            //AddImageAdapter.OnCallBack方法需要实现的内容
            public void onChoose(View v, final int position, int type) {
                // 1: 删除图片  2: 预览图片
                switch (type) {
                    // Deletion drops the same index from both parallel lists, then rebinds the
                    // grid and rebuilds imagesStr so the submitted images match what is shown.
                    case 1:
                        imagPathList.remove(position);
                        list.remove(position);
                        comfirmData(imagPathList);
                        imagesStr = CommonUtils.listToString(list);
                        break;
                    case 2:
                        // The tapped cell's measured size is passed to the pager along with the
                        // tapped position.
                        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(EditorBoardActivity.this, filePaths, position, imageSize, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 相册选择图片
     */

    private void choosePicture() {
        MultiImageSelector.create()
                .count(1)
                .single()
                .multi()
                .start(this, REQUEST_CODE_CHOOSE);
    }

    @OnClick({R.id.has_voice_lt, R.id.delete_voice_iv, R.id.next_tv, R.id.type_tv, R.id.date_lt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.has_voice_lt:
                // 播放语音
                if (boardBean != null && !TextUtils.isEmpty(boardBean.memberVoice) && TextUtils.equals(voiceStr, boardBean.memberVoice)) {
                    // 修改的语音文件: the post's stored voice, while it was not re-recorded
                    if (!isPlaying) {
                        isPlaying = true;
                        playVoice();
                        if (isPlaying) {
                            animationDrawable.start();
                        }
                    }
                } else {
                    // 本地语音
                    startVoice();
                    animationDrawable.start();
                }
                break;
            // Only the reference is cleared, so saveData then leaves out memberVoice and its
            // length; the file on disk is kept.
            case R.id.delete_voice_iv:
                // 删除语音
                mVoiceLt.setVisibility(View.VISIBLE);
                mHasVoiceLt.setVisibility(View.GONE);
                voiceStr = "";
                voiceTimes = 0;
                break;
            case R.id.next_tv:
                saveData();
                break;
            case R.id.type_tv:
                // The current memberIds go to the chooser, and its result comes back in
                // onActivityResult under REQUEST_CODE.
                Intent intent = new Intent();
                intent.putExtra("memberIds", memberIds);
                intent.setClass(EditorBoardActivity.this, ChoosePatientActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.date_lt:
                timePicker();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled picker, are ignored, so the data extras are
        // read only on success.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                //返回的结果集合
                List<String> paths = data.getStringArrayListExtra("select_result");
                compressImages(paths);
            } else if (requestCode == REQUEST_CODE) {
                // A missing authType extra falls back to 0, which means everyone can see the post.
                authType = data.getIntExtra("authType", 0);
                memberIds = data.getStringExtra("memberIds");
                mTypeTv.setText(authType == 0 ? "全部可见" : "部分可见");
            }
        }
    }

    /**
     * 压缩前获取ProgressDialog，压缩起始时显示progressDialog，压缩结束，dismiss掉progressDiaog
     */
    private void compressImages(List<String> paths) {
        // The dialog is indeterminate and cannot be cancelled by the user; each listener callback
        // dismisses it, and only the list success goes on to upload.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "图片压缩中...", true, false);
        final ImageCompressUtils imageCompressUtils = new ImageCompressUtils();
        imageCompressUtils.setOnCompressListener(new ImageOnCompressListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(String imgPath) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> listPath) {
                // The pending list is replaced rather than added to, so files from an earlier
                // batch are not uploaded again.
                addPicList.clear();
                addPicList.addAll(listPath);
                progressDialog.dismiss();
                //图片压缩成功之后，调取上传接口
                upload(addPicList);

            }

            @Override
            public void onError() {
                progressDialog.dismiss();
            }
        });
        imageCompressUtils.compressImages(this, paths);
    }

    /**
     * 上传图片
     */
    private void upload(List<String> pathimage) {
        // Sends one image part per file plus a single "images" name part to the upload URL with
        // "/upload/images/" appended.
        List<RequestBody> requestBodies = new ArrayList<>();
        List<RequestBody> nameBodies = new ArrayList<>();
        if (addPicList == null || addPicList.isEmpty() || addPicList.size() <= 0) {
            return;
        }
        for (String filePath : pathimage) {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            requestBodies.add(requestBody);
        }
        nameBodies.add(RequestBody.create(MediaType.parse("multipart/form-data"), "images"));
        new NetUtils<BaseListModel<UploadImageBean>>(this)
                .enqueue(NetworkRequest.getInstance().submitImage(MApplication.getInstance().uploadUrl + "/upload/images/", requestBodies, nameBodies), new ResponseCallBack<BaseListModel<UploadImageBean>>() {

                    @Override
                    public void onResponseCallback(BaseListModel<UploadImageBean> response) {
                        // Each returned sourcePath is added to the end of both lists, so new
                        // images appear after the existing ones; an empty result changes nothing.
                        if (null != response && response.code == 0) {
                            if (response.getData() == null || response.getData().size() <= 0)
                                return;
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

    private void initListener() {
        // RxPermissions emits a single Boolean that is true only when all three permissions are
        // granted, so recording is set up only with full access.
        new RxPermissions(this).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            mVoiceLt.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Returning true consumes the gesture, so MOVE and UP keep
                                    // coming to this view. Blocking interception on DOWN and MOVE
                                    // stops the scroll view from taking over vertical drags that
                                    // are meant to cancel the recording.
                                    int action = motionEvent.getActionMasked();
                                    switch (action) {
                                        case MotionEvent.ACTION_DOWN:
                                            mScrollView.requestDisallowInterceptTouchEvent(true);
                                            AudioRecordManager.getInstance(EditorBoardActivity.this).startRecord();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            mScrollView.requestDisallowInterceptTouchEvent(true);
                                            if (isCancelled(mVoiceLt, motionEvent)) {
                                                tipTextView.setText("松开手指，取消录音");
                                            }
                                            break;
                                        // On release the recording is cancelled if the finger left
                                        // the button zone; otherwise it is stopped and the
                                        // recorder is torn down, which leads to onFinish.
                                        case MotionEvent.ACTION_UP:
                                            mScrollView.requestDisallowInterceptTouchEvent(false);
                                            if (isCancelled(mVoiceLt, motionEvent)) {
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).willCancelRecord();
                                            } else {
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).stopRecord();
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).destroyRecord();
                                            }
                                            break;
                                        // A system cancel is handled the same way as a release.
                                        case MotionEvent.ACTION_CANCEL:
                                            mScrollView.requestDisallowInterceptTouchEvent(false);
                                            if (isCancelled(mVoiceLt, motionEvent)) {
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).willCancelRecord();
                                            } else {
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).stopRecord();
                                                AudioRecordManager.getInstance(EditorBoardActivity.this).destroyRecord();
                                            }
                                            break;
                                    }
                                    return true;
                                }
                            });
                            AudioRecordManager.getInstance(EditorBoardActivity.this).setAudioRecordListener(new IAudioRecordListener() {

                                // Together with setRecordingTipView, this shows the overlay and
                                // the "release to finish" label and starts the ring animation.
                                @Override
                                public void initTipView() {
                                    recordingLayout.setVisibility(View.VISIBLE);
                                    mVoiceTv.setText("松开结束");
                                    loadingImageView.startAnimator(true);
                                    Log.e("tag", "initTipView: ");

                                }

                                @Override
                                public void setTimeoutTipView(int counttime) {
                                    Log.e("tag", "setTimeoutTipView: ");
                                }

                                @Override
                                public void setRecordingTipView() {
                                    recordingLayout.setVisibility(View.VISIBLE);
                                    mVoiceTv.setText("松开结束");
                                    loadingImageView.startAnimator(true);
                                    Log.e("tag", "setRecordingTipView: ");
                                }

                                // Stops the countdown so it cannot stop recording again after this
                                // short take has been discarded.
                                @Override
                                public void setAudioShortTipView() {
                                    tipTextView.setText("录音时间太短");
                                    showToast("录音时间太短");
                                    Log.e("tag", "setAudioShortTipView: ");
                                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                        mSubscription.unsubscribe();
                                    }

                                }

                                @Override
                                public void setCancelTipView() {
                                    mVoiceTv.setText("松开结束");
                                    showToast("录音已取消");
                                    Log.e("tag", "setCancelTipView: ");
                                    if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                        mSubscription.unsubscribe();
                                    }
                                }

                                @Override
                                public void destroyTipView() {
                                    recordingLayout.setVisibility(View.GONE);
                                    mVoiceTv.setText("添加语音");
                                    loadingImageView.stopAnimator();
                                    Log.e("tag", "destroyTipView: ");

                                }

                                @Override
                                public void onStartRecord() {
                                    tipTextView.setText("手指上滑，取消录音");
                                    rxCountDownTimer();
                                }

                                @Override
                                public void onAudioDBChanged(int db) {

                                }

                                @Override
                                public void onFinish(Uri audioPath, int duration) {
                                    File file = new File(audioPath.getPath());
                                    if (file.exists()) {
                                        Toast.makeText(getApplicationContext(), "录制成功", Toast.LENGTH_SHORT).show();
                                        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                                            mSubscription.unsubscribe();
                                        }
                                        AudioPlayManager.getInstance().stopPlay();
                                        List<String> paths = new ArrayList<>();
                                        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TYHK_docotor/voice_word.amr");
                                        submitfile(paths, MApplication.getInstance().uploadUrl);
                                    }
                                    Log.e("tag", "onFinish: ");
                                }
                            });
                        } else {
                            Toast.makeText(EditorBoardActivity.this, "没有权限", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 上传音频
     */
    private void submitfile(List<String> pathimage, String url) {
        // Builds one audio part and one "file" name part for each path and posts them to the
        // upload URL with "/upload/files/" appended.
        List<RequestBody> requestBodies = new ArrayList<>();
        List<RequestBody> nameBodies = new ArrayList<>();
        if (pathimage == null || pathimage.isEmpty() || pathimage.size() <= 0) {
            return;
        }
        for (String filePath : pathimage) {
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("audio/*"), file);
            RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), "file");
            requestBodies.add(requestBody);
            nameBodies.add(nameBody);

        }
        new NetUtils<BaseListModel<UploadImageBean>>(this)
                .enqueue(NetworkRequest.getInstance().submitVideo(MApplication.getInstance().uploadUrl + "/upload/files/", requestBodies, nameBodies), new ResponseCallBack<BaseListModel<UploadImageBean>>() {

                    @Override
                    public void onResponseCallback(BaseListModel<UploadImageBean> response) {
                        if (null != response && response.code == 0) {
                            // On success, shows the playback row, measures the clip locally with a
                            // temporary MediaPlayer and releases it, and stores the first returned
                            // source path as voiceStr.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mVoiceLt.setVisibility(View.GONE);
                                mHasVoiceLt.setVisibility(View.VISIBLE);
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(pathimage.get(0));
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                voiceTimes = mediaPlayer.getDuration() / 1000;
                                mediaPlayer.release();
                                mVoiceTimeTv.setText(voiceTimes + "”");
                                voiceStr = response.getData().get(0).getSourcePath();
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

    private void rxCountDownTimer() {
        // The interval emits 0 through 60 (take(61)), and these are mapped to 60 down to 0. The
        // label counts "60秒" to "1秒", and the final 0, about 60 seconds after the start, stops the
        // recording.
        mObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return (60 - aLong);
                    }
                });

        // Ticks come from the computation scheduler but are observed on the main thread, so the
        // TextView and the recorder are touched from the UI thread.
        mSubscription = mObservable.subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong > 0)
                            timedownTextView.setText(aLong + "秒");
                        else {
                            AudioRecordManager.getInstance(EditorBoardActivity.this).stopRecord();
                            AudioRecordManager.getInstance(EditorBoardActivity.this).destroyRecord();
                        }
                    }
                });
    }

    /**
     * The move counts as a cancel when the finger is left or right of the view or more than 40 px
     * above its top; moving below the view never cancels. With the view's top at 800, a raw Y of
     * 750 cancels (750 < 760) but 770 does not.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    /**
     * Releases the server player, resets the icon, stops the countdown and removes the recorder
     * listener so that recorder callbacks no longer reach this activity's views.
     */
    @Override
    protected void onDestroy() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        if (animationDrawable != null) {
            mVoiceIv.setImageResource(R.drawable.board_voice_anim);
            animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
            animationDrawable.stop();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        AudioRecordManager.getInstance(this).setAudioRecordListener(null);
        super.onDestroy();
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 播放本地语音
     */
    private void startVoice() {
        // Plays the fixed local recording path; the onStop and onComplete callbacks return the
        // icon to its idle frame, and the null check skips this once the view is gone.
        AudioPlayManager.getInstance().stopPlay();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TYHK_docotor/voice_word.amr";
        Uri uri = Uri.parse(path);
        Log.e("LQR", uri.toString());
        AudioPlayManager.getInstance().startPlay(this, uri, new IAudioPlayListener() {

            @Override
            public void onStart(Uri playedUri) {
            }

            @Override
            public void onStop(Uri playedUri) {
                if (mVoiceIv == null) {
                    return;
                }
                mVoiceIv.setImageResource(R.drawable.board_voice_anim);
                animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
                animationDrawable.stop();
            }

            @Override
            public void onComplete(Uri playedUri) {
                if (mVoiceIv == null) {
                    return;
                }
                mVoiceIv.setImageResource(R.drawable.board_voice_anim);
                animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
                animationDrawable.stop();
            }
        });
    }

    /**
     * 播放服务端语音
     */
    private void playVoice() {
        // Releases any earlier player before creating a new one, so repeated plays do not leave
        // players open. The source URL is the imageConfig prefix joined with the post's relative
        // memberVoice.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(MApplication.getInstance().imageConfig + boardBean.memberVoice);
            // prepareAsync() prepares in the background and playback starts once the source is
            // ready; an IOException skips start and clears isPlaying.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Clearing the flag here lets the next tap on has_voice_lt play the clip
                    // again.
                    isPlaying = false;
                    if (mVoiceIv == null) {
                        return;
                    }
                    mVoiceIv.setImageResource(R.drawable.board_voice_anim);
                    animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
                    animationDrawable.stop();
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            isPlaying = false;
        }
    }

    /**
     * The range starts at the current moment and has no upper bound, so earlier dates cannot be
     * picked; this activity receives the selection through onTimeSelect.
     */
    private void timePicker() {
        pvTime = new TimePickerBuilder(this, this)
                .setSubmitColor(getResources().getColor(R.color.main_color))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(0xFF1DC69B)
                .setRangDate(Calendar.getInstance(), null)
                .build();
        pvTime.show();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A null date leaves the previous endTime and label unchanged.
        if (date != null) {
            endTime = TimeUtils.getDateToTime2(date);
            mDateTv.setText(endTime);
        }
    }

    /*保存数据*/
    private void saveData() {
        // Checks run in order and stop at the first failure: the title needs at least 4 characters
        // (a 3-character title is rejected with the title prompt), then the content must not be
        // empty, then a date must be chosen.
        String title = mTitleEt.getText().toString();
        String content = mContentEt.getText().toString();
        if (TextUtils.isEmpty(title) || title.length() < 4) {
            showToast("请填写标题");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请填写内容");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择日期");
            return;
        }
        // Optional fields are sent only when set: careId only when editing, the voice path and
        // length only when voiceStr is non-empty, coverImage only when images exist, and memberIds
        // only for authType 1. top is sent as 1 or 0.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (isEditor) {
            hashMap.put("careId", boardBean.id);
        }
        hashMap.put("type", type);
        hashMap.put("title", title);
        hashMap.put("content", content);
        hashMap.put("doctorId", MApplication.getInstance().ownId);
        hashMap.put("expireTime", endTime);
        if (!TextUtils.isEmpty(voiceStr)) {
            hashMap.put("memberVoice", voiceStr);
            hashMap.put("memberVoiceTimes", voiceTimes);
        }
        if (!TextUtils.isEmpty(imagesStr)) {
            hashMap.put("coverImage", imagesStr);
        }
        hashMap.put("top", mCheckBox1.isChecked() ? 1 : 0);
        if (authType == 1) {
            hashMap.put("memberIds", memberIds);
        }

        new NetUtils<BaseObjectModel<String>>(this,
                getResources().getString(R.string.tips_data_loading))
                .enqueue(NetworkRequest.getInstance().saveOrUpdateCare(hashMap),
                        new ResponseCallBack<BaseObjectModel<String>>() {
                            @Override
                            public void onResponseCallback(BaseObjectModel<String> response) {
                                // On success, posts "save_care" on RxBus so listening screens can
                                // refresh, then closes this screen.
                                if (null != response && response.code == 0) {
                                    showToast("提交成功");
                                    RxBus.getInstance().post("save_care");
                                    EditorBoardActivity.this.finish();
                                } else {
                                    showToast(response.msg);
                                }
                            }

                            @Override
                            public void onFailureCallback() {

                            }
                        });
    }
}
