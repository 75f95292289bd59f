/*
 * Connects EditorBoardActivity's views and clicks through ButterKnife. The constructor finds 17
 * required views under source and stores them in the activity's fields. It sends clicks from five
 * views (type_tv, has_voice_lt, delete_voice_iv, date_lt and next_tv) to one shared onViewClicked,
 * which tells them apart by id. unbind nulls those fields and removes the five listeners, and a
 * second call throws.
 */
package com.fenvozo.doctor.ui.profile.board;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.CircleProgressBar;
import com.fenvozo.doctor.view.HeaderView;

public class EditorBoardActivity_ViewBinding implements Unbinder {
  private EditorBoardActivity target;

  /**
   * One reference per clickable view, kept only so unbind can detach its listener.
   */
  private View typeTvView;
  private View hasVoiceLtView;
  private View deleteVoiceIvView;
  private View dateLtView;
  private View nextTvView;

  public EditorBoardActivity_ViewBinding(EditorBoardActivity target) {
    // Without an explicit source, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditorBoardActivity_ViewBinding(final EditorBoardActivity target, View source) {
    this.target = target;

    View view;
    // type_tv is both stored in a field and wired to onViewClicked, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'mTypeTv' and method 'onViewClicked'");
    target.mTypeTv = Utils.castView(view, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    typeTvView = view;
    // A DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has handled this one, which blocks double taps across all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mVoiceLt = Utils.findRequiredViewAsType(source, R.id.voice_lt, "field 'mVoiceLt'", LinearLayout.class);
    target.mVoiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
    target.recordingLayout = Utils.findRequiredViewAsType(source, R.id.recording_Layout, "field 'recordingLayout'", RelativeLayout.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip_TextView, "field 'tipTextView'", TextView.class);
    // The view found under this id must be a CircleProgressBar, or the typed lookup fails.
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_ImageView, "field 'loadingImageView'", CircleProgressBar.class);
    target.timedownTextView = Utils.findRequiredViewAsType(source, R.id.timedown_TextView, "field 'timedownTextView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.has_voice_lt, "field 'mHasVoiceLt' and method 'onViewClicked'");
    target.mHasVoiceLt = Utils.castView(view, R.id.has_voice_lt, "field 'mHasVoiceLt'", LinearLayout.class);
    hasVoiceLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVoiceTimeTv = Utils.findRequiredViewAsType(source, R.id.voice_time_tv, "field 'mVoiceTimeTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mTitleEt'", EditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.check_box1, "field 'mCheckBox1'", CheckBox.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.image_RecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.mVoiceIv = Utils.findRequiredViewAsType(source, R.id.voice_iv, "field 'mVoiceIv'", ImageView.class);
    // delete_voice_iv, date_lt and next_tv are wired for clicks only and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.delete_voice_iv, "method 'onViewClicked'");
    deleteVoiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_lt, "method 'onViewClicked'");
    dateLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onViewClicked'");
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditorBoardActivity target = this.target;
    // A target of null means the bindings were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from reaching views that are no longer bound.
    target.mTypeTv = null;
    target.mHeaderView = null;
    target.mVoiceLt = null;
    target.mVoiceTv = null;
    target.recordingLayout = null;
    target.tipTextView = null;
    target.loadingImageView = null;
    target.timedownTextView = null;
    target.mScrollView = null;
    target.mHasVoiceLt = null;
    target.mVoiceTimeTv = null;
    target.mDateTv = null;
    target.mTitleEt = null;
    target.mContentEt = null;
    target.mCheckBox1 = null;
    target.imageRecyclerView = null;
    target.mVoiceIv = null;

    // Removing the listeners drops the views' references to the activity, and then the stored view
    // references are released.
    typeTvView.setOnClickListener(null);
    typeTvView = null;
    hasVoiceLtView.setOnClickListener(null);
    hasVoiceLtView = null;
    deleteVoiceIvView.setOnClickListener(null);
    deleteVoiceIvView = null;
    dateLtView.setOnClickListener(null);
    dateLtView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
