/*
 * Binds the order details fragment's views. Twelve views are found by id, cast and stored in the
 * fragment's fields. Four views, the play-voice layout, the no and yes buttons and the state
 * layout, get debounced click listeners that all forward to one onViewClicked, which works out the
 * action from the view it receives. Only the play-voice layout is both a field and a click target.
 * The other three click views are held only by this binding, which is why it keeps them for
 * unbind. unbind nulls every field and listener and throws if it is called a second time.
 */
package com.fenvozo.doctor.ui.home.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  /**
   * Each of these four holds a clicked view, so unbind can detach its listener whether or not the
   * fragment has a field for it.
   */
  private View playVoiceLtView;

  private View noTvView;

  private View yesTvView;

  private View stateLtView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, raises an exception whose message uses the quoted
    // field description.
    target.mOrdersnTv = Utils.findRequiredViewAsType(source, R.id.ordersn_tv, "field 'mOrdersnTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    target.mPriceStatusTv = Utils.findRequiredViewAsType(source, R.id.price_status_tv, "field 'mPriceStatusTv'", TextView.class);
    target.mButtonLt = Utils.findRequiredViewAsType(source, R.id.button_lt, "field 'mButtonLt'", LinearLayout.class);
    target.mPlayVoice = Utils.findRequiredViewAsType(source, R.id.play_voice, "field 'mPlayVoice'", TextView.class);
    target.mVoiceImageView = Utils.findRequiredViewAsType(source, R.id.voice_ImageView, "field 'mVoiceImageView'", ImageView.class);
    target.mStateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'mStateIv'", ImageView.class);
    // The same view serves as the mPlayVoiceLt field and as a click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.play_voice_lt, "field 'mPlayVoiceLt' and method 'onViewClicked'");
    target.mPlayVoiceLt = Utils.castView(view, R.id.play_voice_lt, "field 'mPlayVoiceLt'", LinearLayout.class);
    playVoiceLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // no_tv, yes_tv and state_lt have no fragment field, so only the local view variable and the
    // stored reference point at them.
    view = Utils.findRequiredView(source, R.id.no_tv, "method 'onViewClicked'");
    noTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_tv, "method 'onViewClicked'");
    yesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_lt, "method 'onViewClicked'");
    stateLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // This guard makes unbind a one-time call. The target is taken into a local and the field
    // nulled before any clearing starts.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdersnTv = null;
    target.mStateTv = null;
    target.mPriceTv = null;
    target.mContentTv = null;
    target.mRecyclerView = null;
    target.mTotalPriceTv = null;
    target.mPriceStatusTv = null;
    target.mButtonLt = null;
    target.mPlayVoice = null;
    target.mVoiceImageView = null;
    target.mStateIv = null;
    target.mPlayVoiceLt = null;

    // Setting each listener to null removes the reference to the fragment that the anonymous
    // listener holds.
    playVoiceLtView.setOnClickListener(null);
    playVoiceLtView = null;
    noTvView.setOnClickListener(null);
    noTvView = null;
    yesTvView.setOnClickListener(null);
    yesTvView = null;
    stateLtView.setOnClickListener(null);
    stateLtView = null;
  }
}
