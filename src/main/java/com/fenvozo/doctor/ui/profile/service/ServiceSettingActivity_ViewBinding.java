/*
 * Binds a ServiceSettingActivity's view fields to views found by resource id under a root view,
 * and sends clicks on nine of those views to the activity's onViewClicked. The constructor fills
 * every field and attaches the listeners. unbind later clears those fields, detaches the listeners
 * and drops the activity. Each clickable view is also kept in a field of this class, so that
 * unbind can reach it after the activity's fields are nulled. unbind can run only once per
 * binding.
 */
package com.fenvozo.doctor.ui.profile.service;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

/**
 * One instance serves one activity. Calling unbind a second time throws, so whoever holds this
 * Unbinder must call it exactly once.
 */
public class ServiceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how unbind detects that the
   * bindings were already cleared.
   */
  private ServiceSettingActivity target;

  /**
   * This field and the other eight View fields below keep the raw views that got click listeners,
   * so unbind can remove those listeners.
   */
  private View mOnlinePriceLtView;

  private View mPsychologicalCounselingVideoFeeLtView;

  private View mPsychologicalCounselingVoiceFeeLtView;

  private View mRegisterPriceLtView;

  private View mCheckLt1View;

  private View mCheckLt2View;

  private View mCheckLt3View;

  private View mKeepTvView;

  private View mCheckLt5View;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated into its window before this runs.
   */
  public ServiceSettingActivity_ViewBinding(ServiceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one. If an id is missing or a view has the wrong type, ButterKnife
   * throws, and binding stops at that point with the fields after it left unset.
   */
  public ServiceSettingActivity_ViewBinding(final ServiceSettingActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it first receives the untyped view, then
    // gets the listener, then is stored for unbind.
    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.check_box1, "field 'mCheckBox1'", CheckBox.class);
    target.mOnlinePriceTv = Utils.findRequiredViewAsType(source, R.id.onlinePrice_tv, "field 'mOnlinePriceTv'", TextView.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.check_box2, "field 'mCheckBox2'", CheckBox.class);
    target.mPsychologicalCounselingVideoFeeTv = Utils.findRequiredViewAsType(source, R.id.psychologicalCounselingVideoFee_tv, "field 'mPsychologicalCounselingVideoFeeTv'", TextView.class);
    target.mPsychologicalCounselingVoiceFeeTv = Utils.findRequiredViewAsType(source, R.id.psychologicalCounselingVoiceFee_tv, "field 'mPsychologicalCounselingVoiceFeeTv'", TextView.class);
    target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.check_box3, "field 'mCheckBox3'", CheckBox.class);
    target.mRegisterPriceTv = Utils.findRequiredViewAsType(source, R.id.registerPrice_tv, "field 'mRegisterPriceTv'", TextView.class);
    // The view is looked up untyped and cast on the next line, so the raw View can take the
    // listener while the field gets the typed RelativeLayout. The description string names both
    // the field and the method so that lookup errors point at both.
    view = Utils.findRequiredView(source, R.id.onlinePrice_lt, "field 'mOnlinePriceLt' and method 'onViewClicked'");
    target.mOnlinePriceLt = Utils.castView(view, R.id.onlinePrice_lt, "field 'mOnlinePriceLt'", RelativeLayout.class);
    mOnlinePriceLtView = view;
    // ButterKnife's debouncing listener drops a click that follows a handled one before its reset
    // is posted. Every listener passes the clicked view, so onViewClicked must tell the nine
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.psychologicalCounselingVideoFee_lt, "field 'mPsychologicalCounselingVideoFeeLt' and method 'onViewClicked'");
    target.mPsychologicalCounselingVideoFeeLt = Utils.castView(view, R.id.psychologicalCounselingVideoFee_lt, "field 'mPsychologicalCounselingVideoFeeLt'", RelativeLayout.class);
    mPsychologicalCounselingVideoFeeLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.psychologicalCounselingVoiceFee_lt, "field 'mPsychologicalCounselingVoiceFeeLt' and method 'onViewClicked'");
    target.mPsychologicalCounselingVoiceFeeLt = Utils.castView(view, R.id.psychologicalCounselingVoiceFee_lt, "field 'mPsychologicalCounselingVoiceFeeLt'", RelativeLayout.class);
    mPsychologicalCounselingVoiceFeeLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerPrice_lt, "field 'mRegisterPriceLt' and method 'onViewClicked'");
    target.mRegisterPriceLt = Utils.castView(view, R.id.registerPrice_lt, "field 'mRegisterPriceLt'", RelativeLayout.class);
    mRegisterPriceLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only, with no click handler.
    target.mCheckBox4 = Utils.findRequiredViewAsType(source, R.id.check_box4, "field 'mCheckBox4'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_lt1, "field 'mCheckLt1' and method 'onViewClicked'");
    target.mCheckLt1 = Utils.castView(view, R.id.check_lt1, "field 'mCheckLt1'", RelativeLayout.class);
    mCheckLt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_lt2, "field 'mCheckLt2' and method 'onViewClicked'");
    target.mCheckLt2 = Utils.castView(view, R.id.check_lt2, "field 'mCheckLt2'", RelativeLayout.class);
    mCheckLt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_lt3, "field 'mCheckLt3' and method 'onViewClicked'");
    target.mCheckLt3 = Utils.castView(view, R.id.check_lt3, "field 'mCheckLt3'", RelativeLayout.class);
    mCheckLt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // check_lt4 is bound like the other check layouts but gets no listener, so it has no entry
    // among the View fields and none in unbind's cleanup.
    target.mCheckLt4 = Utils.findRequiredViewAsType(source, R.id.check_lt4, "field 'mCheckLt4'", RelativeLayout.class);
    // keep_tv is a TextView rather than a layout, yet it shares the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.keep_tv, "field 'mKeepTv' and method 'onViewClicked'");
    target.mKeepTv = Utils.castView(view, R.id.keep_tv, "field 'mKeepTv'", TextView.class);
    mKeepTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCheckTv3 = Utils.findRequiredViewAsType(source, R.id.check_tv3, "field 'mCheckTv3'", TextView.class);
    target.mCheckBox5 = Utils.findRequiredViewAsType(source, R.id.check_box5, "field 'mCheckBox5'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_lt5, "field 'mCheckLt5' and method 'onViewClicked'");
    target.mCheckLt5 = Utils.castView(view, R.id.check_lt5, "field 'mCheckLt5'", RelativeLayout.class);
    mCheckLt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 21 view fields on the activity so it stops referencing its views after it is done
    // with them.
    target.mHeaderView = null;
    target.mCheckBox1 = null;
    target.mOnlinePriceTv = null;
    target.mCheckBox2 = null;
    target.mPsychologicalCounselingVideoFeeTv = null;
    target.mPsychologicalCounselingVoiceFeeTv = null;
    target.mCheckBox3 = null;
    target.mRegisterPriceTv = null;
    target.mOnlinePriceLt = null;
    target.mPsychologicalCounselingVideoFeeLt = null;
    target.mPsychologicalCounselingVoiceFeeLt = null;
    target.mRegisterPriceLt = null;
    target.mCheckBox4 = null;
    target.mCheckLt1 = null;
    target.mCheckLt2 = null;
    target.mCheckLt3 = null;
    target.mCheckLt4 = null;
    target.mKeepTv = null;
    target.mCheckTv3 = null;
    target.mCheckBox5 = null;
    target.mCheckLt5 = null;

    // Each anonymous listener captures target. Clearing it from the view stops the view hierarchy
    // from keeping the activity reachable, and the stored view is then dropped as well.
    mOnlinePriceLtView.setOnClickListener(null);
    mOnlinePriceLtView = null;
    mPsychologicalCounselingVideoFeeLtView.setOnClickListener(null);
    mPsychologicalCounselingVideoFeeLtView = null;
    mPsychologicalCounselingVoiceFeeLtView.setOnClickListener(null);
    mPsychologicalCounselingVoiceFeeLtView = null;
    mRegisterPriceLtView.setOnClickListener(null);
    mRegisterPriceLtView = null;
    mCheckLt1View.setOnClickListener(null);
    mCheckLt1View = null;
    mCheckLt2View.setOnClickListener(null);
    mCheckLt2View = null;
    mCheckLt3View.setOnClickListener(null);
    mCheckLt3View = null;
    mKeepTvView.setOnClickListener(null);
    mKeepTvView = null;
    mCheckLt5View.setOnClickListener(null);
    mCheckLt5View = null;
  }
}
