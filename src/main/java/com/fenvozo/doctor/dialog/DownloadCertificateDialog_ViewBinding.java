/*
 * Binds the certificate download dialog's views to its fields. The constructor stores a tip text
 * view, then the download text view and the two layouts, each of which gets a debounced listener
 * calling the dialog's shared onViewClicked(View). unbind() may run once; it clears the fields and
 * removes the three listeners.
 */
package com.fenvozo.doctor.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class DownloadCertificateDialog_ViewBinding implements Unbinder {
  private DownloadCertificateDialog target;

  private View downloadView;
  private View contentView;
  private View containerView;

  public DownloadCertificateDialog_ViewBinding(DownloadCertificateDialog target) {
    // Uses the window's decor view as the search root, so the dialog's layout must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadCertificateDialog_ViewBinding(final DownloadCertificateDialog target, View source) {
    this.target = target;

    View view;
    // The tip text view is display-only: it is stored but gets no listener.
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_tv, "field 'downloadTv' and method 'onViewClicked'");
    target.downloadTv = Utils.castView(view, R.id.download_tv, "field 'downloadTv'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the certificate password dialog, both layouts here are clickable, so onViewClicked
    // receives clicks on the layouts as well as on the download button and must branch on the
    // view's id.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_layout, "field 'containerLayout' and method 'onViewClicked'");
    target.containerLayout = Utils.castView(view, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadCertificateDialog target = this.target;
    // Clearing target before the field resets makes a repeated unbind() throw rather than act
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.downloadTv = null;
    target.contentLayout = null;
    target.containerLayout = null;

    // Listener removal uses the saved view references, since the dialog's fields were just set to
    // null.
    downloadView.setOnClickListener(null);
    downloadView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
