/*
 * Binds the schedule-adding screen's views into AddScheduleActivity's fields and routes eight
 * clickable views to its single onViewClicked(View), which must tell them apart by view id. The
 * constructor looks up each id in the source view and fails at once if a required one is missing
 * or of the wrong class. unbind() reverses that work by nulling the fields and detaching every
 * listener. Four of the click targets (the begin, time, cash and type rows) get no field on the
 * activity, so they are kept here only so unbind can reach them. Each instance can be unbound
 * once.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class AddScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind is detected and throws.
   */
  private AddScheduleActivity target;

  /**
   * Each view reference below exists only so unbind can clear the click listener that the
   * constructor set on it.
   */
  private View repeatLtView;

  private View addressLtView;

  private View addTimeTvView;

  private View timeNextIvView;

  private View beginLtView;

  private View timeLtView;

  private View cashLtView;

  private View typeLtView;

  public AddScheduleActivity_ViewBinding(AddScheduleActivity target) {
    // With no source given, the whole window's decor view is searched, so the activity's content
    // view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public AddScheduleActivity_ViewBinding(final AddScheduleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message, which is thrown when the id is
    // absent or the view is not of the requested class.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mCashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'mCashTv'", TextView.class);
    target.mBeginTv = Utils.findRequiredViewAsType(source, R.id.begin_tv, "field 'mBeginTv'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.repeat_lt, "field 'mRepeatLt' and method 'onViewClicked'");
    target.mRepeatLt = Utils.castView(view, R.id.repeat_lt, "field 'mRepeatLt'", RelativeLayout.class);
    repeatLtView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // finished on the main thread. That flag is shared by all of its listeners, so a fast tap on
    // another bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_lt, "field 'mAddressLt' and method 'onViewClicked'");
    target.mAddressLt = Utils.castView(view, R.id.address_lt, "field 'mAddressLt'", RelativeLayout.class);
    addressLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRepeatTv = Utils.findRequiredViewAsType(source, R.id.repeat_tv, "field 'mRepeatTv'", TextView.class);
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'mTypeIv'", ImageView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_time_tv, "field 'addTimeTV' and method 'onViewClicked'");
    target.addTimeTV = Utils.castView(view, R.id.add_time_tv, "field 'addTimeTV'", TextView.class);
    addTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCashEt = Utils.findRequiredViewAsType(source, R.id.cash_et, "field 'mCashEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.time_next_iv, "field 'timeNextIv' and method 'onViewClicked'");
    target.timeNextIv = Utils.castView(view, R.id.time_next_iv, "field 'timeNextIv'", ImageView.class);
    timeNextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four rows get no field on the activity: only the listener is set, and the view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.begin_lt, "method 'onViewClicked'");
    beginLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_lt, "method 'onViewClicked'");
    timeLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_lt, "method 'onViewClicked'");
    cashLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_lt, "method 'onViewClicked'");
    typeLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleActivity target = this.target;
    // Calling unbind a second time raises IllegalStateException instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mTimeTv = null;
    target.mTypeTv = null;
    target.mCashTv = null;
    target.mBeginTv = null;
    target.mRepeatLt = null;
    target.mAddressLt = null;
    target.mRepeatTv = null;
    target.mTypeIv = null;
    target.mAddressTv = null;
    target.addTimeTV = null;
    target.mCashEt = null;
    target.timeNextIv = null;

    // The listeners are removed because each anonymous listener captures the final target, so a
    // view that stays alive would otherwise keep the activity reachable.
    repeatLtView.setOnClickListener(null);
    repeatLtView = null;
    addressLtView.setOnClickListener(null);
    addressLtView = null;
    addTimeTvView.setOnClickListener(null);
    addTimeTvView = null;
    timeNextIvView.setOnClickListener(null);
    timeNextIvView = null;
    beginLtView.setOnClickListener(null);
    beginLtView = null;
    timeLtView.setOnClickListener(null);
    timeLtView = null;
    cashLtView.setOnClickListener(null);
    cashLtView = null;
    typeLtView.setOnClickListener(null);
    typeLtView = null;
  }
}
