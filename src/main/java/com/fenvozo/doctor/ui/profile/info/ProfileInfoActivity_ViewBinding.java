/*
 * Looks up ProfileInfoActivity's views inside a root view, assigns them to the activity's fields,
 * and routes clicks on the avatar and on the sex, birth and license rows to onViewClicked. The
 * one-argument constructor uses the window's decor view as the root. unbind clears every field and
 * listener, and a second call throws.
 */
package com.fenvozo.doctor.ui.profile.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileInfoActivity_ViewBinding implements Unbinder {
  private ProfileInfoActivity target;

  /**
   * These view references are kept so unbind can remove the click listeners, including on rows the
   * activity does not hold in fields.
   */
  private View avarIvView;

  private View sexLtView;

  private View birthLtView;

  private View licenseLtView;

  public ProfileInfoActivity_ViewBinding(ProfileInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileInfoActivity_ViewBinding(final ProfileInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description when the id is missing from the layout,
    // so a renamed id breaks binding at startup.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.avar_iv, "field 'mAvarIv' and method 'onViewClicked'");
    target.mAvarIv = Utils.castView(view, R.id.avar_iv, "field 'mAvarIv'", CircleImageView.class);
    avarIvView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps opens one dialog or
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mBirthTv = Utils.findRequiredViewAsType(source, R.id.birth_tv, "field 'mBirthTv'", TextView.class);
    target.mHospitalTv = Utils.findRequiredViewAsType(source, R.id.hospital_tv, "field 'mHospitalTv'", TextView.class);
    target.mDepartTv = Utils.findRequiredViewAsType(source, R.id.depart_tv, "field 'mDepartTv'", TextView.class);
    target.mTitlesTv = Utils.findRequiredViewAsType(source, R.id.titles_tv, "field 'mTitlesTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
    // The sex, birth and license rows are bound only for clicks and are not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.sex_lt, "method 'onViewClicked'");
    sexLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_lt, "method 'onViewClicked'");
    birthLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.license_lt, "method 'onViewClicked'");
    licenseLtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileInfoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mAvarIv = null;
    target.mNameTv = null;
    target.mSexTv = null;
    target.mBirthTv = null;
    target.mHospitalTv = null;
    target.mDepartTv = null;
    target.mTitlesTv = null;
    target.mYearTv = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    avarIvView.setOnClickListener(null);
    avarIvView = null;
    sexLtView.setOnClickListener(null);
    sexLtView = null;
    birthLtView.setOnClickListener(null);
    birthLtView = null;
    licenseLtView.setOnClickListener(null);
    licenseLtView = null;
  }
}
