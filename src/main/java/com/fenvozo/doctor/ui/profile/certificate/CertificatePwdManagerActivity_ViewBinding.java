/*
 * Binds the activity's header, switch icon, no-password row and sign-password text to the
 * activity's fields, and sends clicks on the last three to its onViewClicked, passing the clicked
 * view. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each required lookup fails when its id is not found under source.
 * unbind clears the fields and the listeners, and can run only once on an instance.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class CertificatePwdManagerActivity_ViewBinding implements Unbinder {
  private CertificatePwdManagerActivity target;

  /**
   * Held here so unbind can still remove the click listener after it has set the activity's own
   * field to null.
   */
  private View switchIvView;

  private View noPwdLayoutView;

  private View certificateSignPwdTvView;

  public CertificatePwdManagerActivity_ViewBinding(CertificatePwdManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificatePwdManagerActivity_ViewBinding(final CertificatePwdManagerActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.switch_iv, "field 'switchIv' and method 'onViewClicked'");
    target.switchIv = Utils.castView(view, R.id.switch_iv, "field 'switchIv'", ImageView.class);
    switchIvView = view;
    // The butterknife debouncing listener drops clicks that arrive right after one it has just
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, and the clicked view is passed in so
        // it can tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_pwd_layout, "field 'noPwdLayout' and method 'onViewClicked'");
    target.noPwdLayout = Utils.castView(view, R.id.no_pwd_layout, "field 'noPwdLayout'", LinearLayout.class);
    noPwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_sign_pwd_tv, "field 'certificateSignPwdTv' and method 'onViewClicked'");
    target.certificateSignPwdTv = Utils.castView(view, R.id.certificate_sign_pwd_tv, "field 'certificateSignPwdTv'", TextView.class);
    certificateSignPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificatePwdManagerActivity target = this.target;
    // target is copied to a local and then set to null before anything else, so a second call
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.switchIv = null;
    target.noPwdLayout = null;
    target.certificateSignPwdTv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    switchIvView.setOnClickListener(null);
    switchIvView = null;
    noPwdLayoutView.setOnClickListener(null);
    noPwdLayoutView = null;
    certificateSignPwdTvView.setOnClickListener(null);
    certificateSignPwdTvView = null;
  }
}
