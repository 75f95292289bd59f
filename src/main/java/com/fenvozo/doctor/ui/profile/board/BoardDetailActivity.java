/*
 * Shows one board or care item fetched by careId and lets the user view its images, play its voice
 * clip, open the visibility or edit screens, or delete it. initData reads the intent extras, sets
 * up the header and voice icon, then calls getData, whose success callback stores boardBean and
 * has setData fill the views from it. Clicks and the delete confirmation read boardBean, so they
 * act only after a fetch has succeeded. One MediaPlayer at a time lives in mMediaPlayer, with
 * isPlaying and animationDrawable tracking the voice icon, and onDestroy releases it. A
 * "save_care" message triggers a refetch, and a successful delete posts that same message.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.CommonAdapter;
import com.fenvozo.doctor.base.baseAdapter.recyclervew.base.ViewHolder;
import com.fenvozo.doctor.entity.BoardListBean;
import com.fenvozo.doctor.net.BaseObjectModel;
import com.fenvozo.doctor.net.NetUtils;
import com.fenvozo.doctor.net.NetworkRequest;
import com.fenvozo.doctor.net.ResponseCallBack;
import com.fenvozo.doctor.temp.ImagePagerActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.utils.RxBus;
import com.fenvozo.doctor.view.HeaderView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class BoardDetailActivity extends BaseTopbarActivity {

    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.create_tv)
    TextView mCreateTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.voice_lt)
    LinearLayout mVoiceLt;
    @BindView(R.id.end_tv)
    TextView mEndTv;
    @BindView(R.id.read_tv)
    TextView mReadTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.voice_iv)
    ImageView mVoiceIv;
    @BindView(R.id.voice_tv)
    TextView mVoiceTv;

    /**
     * Every reset of the icon calls setImageResource and then re-reads this field from mVoiceIv,
     * so it always refers to the drawable currently shown rather than one that was replaced.
     */
    private AnimationDrawable animationDrawable;
    private boolean isPlaying = false;

    private BoardListBean boardBean;
    private List<String> imgList;
    private MediaPlayer mMediaPlayer;

    /**
     * Both come from intent extras in initData. careId is used only for the fetch, and type only
     * for the title and the edit screen.
     */
    private String careId;
    private String type;

    /**
     * The extra keys "careId" and "type" must match the ones read back in initData.
     */
    public static void start(Activity activity, String careId, String type) {
        Intent intent = new Intent(activity, BoardDetailActivity.class);
        intent.putExtra("careId", careId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_board_detail;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Only the exact string "0" gets the first title. Any other value, including a missing
        // extra (null), gets the second one, since TextUtils.equals accepts null.
        mHeaderView.setTitleLabelText(TextUtils.equals(type, "0") ? "我的公告板" : "我的关怀");
        mHeaderView.setTitleLabelTextColor(getResources().getColor(R.color.color_333333));
        mHeaderView.setRightLabelText("删除");
        mHeaderView.setRightLabelTextColor(getResources().getColor(R.color.main_color));
        mHeaderView.setLeftImageView(R.mipmap.icon_left_black_back);

        // A missing extra leaves careId null, and it is passed unchanged to getByCareId.
        careId = getIntent().getStringExtra("careId");

        mVoiceIv.setImageResource(R.drawable.board_voice_anim);
        // The cast requires board_voice_anim to be an animation drawable. Otherwise it throws
        // ClassCastException here.
        animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
        animationDrawable.stop();

        getData();
    }

    private void getData() {
        NetUtils<BaseObjectModel<BoardListBean>> netUtils = new NetUtils<>(this, getResources().getString(R.string.tips_data_loading));
        netUtils.enqueue(NetworkRequest.getInstance().getByCareId(careId), new ResponseCallBack<BaseObjectModel<BoardListBean>>() {
            @Override
            public void onResponseCallback(BaseObjectModel<BoardListBean> response) {
                // Only code 0 counts as success. Any other code shows the server's msg and leaves
                // boardBean and the views as they were.
                if (response != null && response.code == 0) {
                    // boardBean is assigned only here. onViewClicked and the delete dialog read it
                    // and do nothing without it.
                    boardBean = response.getData();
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

    private void setData() {
        mTitleTv.setText(boardBean.title);
        mCreateTv.setText("发表于 " + boardBean.createTime);
        mContentTv.setText(boardBean.content);

        if (!TextUtils.isEmpty(boardBean.expireTime)) {
            // Only the part before the first space is shown. For example, "A B" shows "A" followed
            // by the suffix, and a value with no space is shown whole. An empty expireTime leaves
            // mEndTv's text unchanged.
            List<String> timeStampList = Arrays.asList(boardBean.expireTime.split(" "));
            mEndTv.setText(timeStampList.get(0) + "日截止");
        }
        mReadTv.setText(boardBean.readCount + "人已读");

        // coverImage is a comma-separated list of paths. For example, "a.jpg,b.jpg" gives two
        // rows, each loaded as imageConfig + path, or as it is when it is a full address.
        if (!TextUtils.isEmpty(boardBean.coverImage)) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setNestedScrollingEnabled(false);
            // String.split drops trailing empty pieces, so "a.jpg," yields one image. The list
            // from Arrays.asList is fixed-size and is shared with the pager.
            imgList = Arrays.asList(boardBean.coverImage.split(","));

            mRecyclerView.setNestedScrollingEnabled(false);
            // A new layout manager and adapter are set on every setData call, so a refetch after
            // "save_care" replaces the previous rows entirely.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_board_message_detail_item, imgList) {
                @Override
                protected void convert(ViewHolder holder, String diaryBean, int position) {
                    ImageView coverIv = holder.getView(R.id.cover_iv);
                    LoadImageUtils.loadImage(BoardDetailActivity.this, LoadImageUtils.imageUrl(diaryBean), coverIv);
                    holder.setOnClickListener(R.id.cover_iv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                            // The pager gets imgList as stored, without the imageConfig prefix,
                            // opens at the tapped image, and gets the tapped view's measured size.
                            ImagePagerActivity.startImagePagerActivity(BoardDetailActivity.this, imgList, position, imageSize, 0);
                        }
                    });
                }
            });
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // The voice row is hidden when there is no clip path. Otherwise it shows memberVoiceTimes
        // followed by two single quotes, for example 12 becomes 12''.
        if (TextUtils.isEmpty(boardBean.memberVoice)) {
            mVoiceLt.setVisibility(View.GONE);
        } else {
            mVoiceLt.setVisibility(View.VISIBLE);
            mVoiceTv.setText(boardBean.memberVoiceTimes + "''");
        }
    }

    @OnClick({R.id.visible_iv, R.id.editor_tv, R.id.voice_lt})
    public void onViewClicked(View view) {
        if (boardBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.visible_iv:
                // The visibility screen receives the item's id, not the careId extra.
                VisiblePatientActivity.start(this, boardBean.id);
                break;
            case R.id.editor_tv:
                // true marks editing an existing item. BoardListActivity calls the same method
                // with null and false to write a new one.
                EditorBoardActivity.start(this, boardBean, true, type);
                break;
            case R.id.voice_lt:
                if (TextUtils.isEmpty(boardBean.memberVoice)) {
                    return;
                }
                // isPlaying stops a second tap from starting another player while one plays. The
                // completion listener clears it, as does a failure to set the source.
                if (!isPlaying) {
                    isPlaying = true;
                    // The animation starts before playVoice, so it already runs while the clip is
                    // being prepared.
                    animationDrawable.start();
                    playVoice();
                }
                break;
        }
    }

    /**
     * Builds a new MediaPlayer for each playback, releasing the previous one, and replaces the
     * reference in mMediaPlayer. prepareAsync() prepares in the background and playback starts
     * once the source is ready. An IOException is logged and returns the icon to its first frame.
     */
    private void playVoice() {
        //播放前需要设置语音路径
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = new MediaPlayer();
        try {
            // The clip address is the application's imageConfig prefix joined directly to
            // memberVoice, for example prefix "P" and path "v.amr" give "Pv.amr".
            mMediaPlayer.setDataSource(MApplication.getInstance().imageConfig + boardBean.memberVoice);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here, after prepareAsync finishes, rather than right after
                    // setDataSource.
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    // Completion can arrive after the views have been cleared, so a null mVoiceIv
                    // ends the callback after isPlaying has already been reset.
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
            mVoiceIv.setImageResource(R.drawable.board_voice_anim);
            animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
            animationDrawable.stop();
        }
    }

    @Override
    protected void onRightTextClicked() {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // The dialog uses the custom delete_board_dialog layout. Cancel only dismisses it, while
        // confirm sends the delete and dismisses it without waiting for the reply.
        final QMUIDialog editDialog = new QMUIDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.delete_board_dialog, null);
        dialogView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (boardBean == null) {
                    editDialog.dismiss();
                    return;
                }
                NetUtils<BaseObjectModel<String>> netUtils = new NetUtils<>(BoardDetailActivity.this);
                // The delete targets boardBean.id from the fetched item, not the careId extra.
                netUtils.enqueue(NetworkRequest.getInstance().deleteCareById(boardBean.id), new ResponseCallBack<BaseObjectModel<String>>() {
                    @Override
                    public void onResponseCallback(BaseObjectModel<String> response) {
                        if (response != null && response.code == 0) {
                            showToast("删除成功");
                            // This screen finishes first, so its own handleMessage does not
                            // refetch the deleted item; BoardListActivity reloads on "save_care".
                            finish();
                            RxBus.getInstance().post("save_care");
                        } else {
                            showToast(response.msg);
                        }
                    }

                    @Override
                    public void onFailureCallback() {
                    }
                });
                editDialog.dismiss();
            }
        });
        editDialog.setContentView(dialogView);
        editDialog.show();
    }

    @Override
    public void onDestroy() {
        // The player is stopped if playing and then released, which frees it. No playback after
        // this point.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        if (animationDrawable != null) {
            // This resets the icon the same way the completion listener does, so the frame
            // animation is stopped before the activity goes away.
            mVoiceIv.setImageResource(R.drawable.board_voice_anim);
            animationDrawable = (AnimationDrawable) mVoiceIv.getDrawable();
            animationDrawable.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void handleMessage(String msg) {
        // The base class handles the message first, and then this screen checks for its own key.
        super.handleMessage(msg);
        // Refetches whenever "save_care" is posted (after an edit), except while finishing after
        // this screen's own delete.
        if (TextUtils.equals(msg, "save_care") && !isFinishing()) {
            getData();
        }
    }
}
