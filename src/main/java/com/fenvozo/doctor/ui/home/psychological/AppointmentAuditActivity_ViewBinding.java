/*
 * Connects AppointmentAuditActivity's @BindView fields to views found in a source view and sends
 * clicks on the address row and the confirm and cancel buttons to its onViewClicked(View). The
 * constructor fails immediately if any required id is missing or of the wrong class. unbind()
 * nulls all seventeen fields and removes the three listeners, after which a second unbind throws.
 */
package com.fenvozo.doctor.ui.home.psychological;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AppointmentAuditActivity_ViewBinding implements Unbinder {
  private AppointmentAuditActivity target;

  /**
   * These three references are kept only so unbind can remove the listeners set on those views.
   */
  private View addressLayoutView;

  private View commitTvView;

  private View cancelBtnView;

  public AppointmentAuditActivity_ViewBinding(AppointmentAuditActivity target) {
    // With no source given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentAuditActivity_ViewBinding(final AppointmentAuditActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_layout, "field 'startTimeLayout'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // The address row is both a field, whose visibility initData toggles by consultation type, and
    // a click target, so it is looked up once and cast for the field.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    addressLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // finished on the main thread. Because that flag is shared by all its listeners, a rapid tap
    // on confirm right after cancel is also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTv' and method 'onViewClicked'");
    target.commitTv = Utils.castView(view, R.id.commit_tv, "field 'commitTv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberAvatarIv = Utils.findRequiredViewAsType(source, R.id.member_avatar_iv, "field 'memberAvatarIv'", CircleImageView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberSexIv = Utils.findRequiredViewAsType(source, R.id.member_sex_iv, "field 'memberSexIv'", ImageView.class);
    target.memberAgeTv = Utils.findRequiredViewAsType(source, R.id.member_age_tv, "field 'memberAgeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentAuditActivity target = this.target;
    // A second unbind is reported as IllegalStateException instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.startTimeTv = null;
    target.startTimeLayout = null;
    target.timeTv = null;
    target.timeLayout = null;
    target.typeIv = null;
    target.typeTv = null;
    target.typeLayout = null;
    target.cashTv = null;
    target.addressTv = null;
    target.addressLayout = null;
    target.commitTv = null;
    target.cancelBtn = null;
    target.memberAvatarIv = null;
    target.memberNameTv = null;
    target.memberSexIv = null;
    target.memberAgeTv = null;

    // Each listener captures the final target, so removing it stops a surviving view from keeping
    // the activity reachable.
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
