/*
 * Binds the certificate management screen: the header and three text rows become fields of the
 * activity, and each row also sends debounced taps to onViewClicked. unbind() nulls the fields,
 * detaches the listeners and fails if called again.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class CertificateManagerActivity_ViewBinding implements Unbinder {
  private CertificateManagerActivity target;

  private View certificateDetailTvView;

  private View certificatePwdTvView;

  private View certificateSignTvView;

  /**
   * The decor view is the root, so the layout must be set before this runs.
   */
  public CertificateManagerActivity_ViewBinding(CertificateManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificateManagerActivity_ViewBinding(final CertificateManagerActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    // Each row is looked up once, cast to TextView for the field and reused as the click target; a
    // missing id or a different view class throws here.
    view = Utils.findRequiredView(source, R.id.certificate_detail_tv, "field 'certificateDetailTv' and method 'onViewClicked'");
    target.certificateDetailTv = Utils.castView(view, R.id.certificate_detail_tv, "field 'certificateDetailTv'", TextView.class);
    certificateDetailTvView = view;
    // All three listeners call the same onViewClicked, which must choose the action from the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_pwd_tv, "field 'certificatePwdTv' and method 'onViewClicked'");
    target.certificatePwdTv = Utils.castView(view, R.id.certificate_pwd_tv, "field 'certificatePwdTv'", TextView.class);
    certificatePwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificate_sign_tv, "field 'certificateSignTv' and method 'onViewClicked'");
    target.certificateSignTv = Utils.castView(view, R.id.certificate_sign_tv, "field 'certificateSignTv'", TextView.class);
    certificateSignTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateManagerActivity target = this.target;
    // target serves as the bound flag: after the first unbind it is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.certificateDetailTv = null;
    target.certificatePwdTv = null;
    target.certificateSignTv = null;

    // The listeners hold target, so they are detached to let the activity be collected.
    certificateDetailTvView.setOnClickListener(null);
    certificateDetailTvView = null;
    certificatePwdTvView.setOnClickListener(null);
    certificatePwdTvView = null;
    certificateSignTvView.setOnClickListener(null);
    certificateSignTvView = null;
  }
}
