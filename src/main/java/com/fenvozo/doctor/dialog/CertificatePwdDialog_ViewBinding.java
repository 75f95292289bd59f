/*
 * Binds the certificate password dialog's views to the dialog's fields and routes clicks on them
 * to one handler. The constructor looks up each view by resource id in a root view, casts it,
 * stores it on the dialog and, for the six time, cancel and sure text views, attaches a debounced
 * listener that calls onViewClicked(View), which must tell the views apart by id. unbind()
 * reverses this once: it clears the dialog's fields and detaches every listener.
 */
package com.fenvozo.doctor.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class CertificatePwdDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() sets it to null, and that null is what makes a second
   * unbind() throw.
   */
  private CertificatePwdDialog target;

  /**
   * Kept apart from the dialog's own fields because unbind() nulls those first and still needs
   * these references to detach the listeners.
   */
  private View time1View;
  private View time2View;
  private View time3View;
  private View time4View;
  private View cancelView;
  private View sureView;

  public CertificatePwdDialog_ViewBinding(CertificatePwdDialog target) {
    // Binds against the dialog window's decor view, so the dialog's content must already be set,
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CertificatePwdDialog_ViewBinding(final CertificatePwdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description in its message when the
    // id is absent, and castView throws when the view is not a TextView, so a layout mismatch
    // fails here at bind time.
    view = Utils.findRequiredView(source, R.id.time_1_tv, "field 'time1Tv' and method 'onViewClicked'");
    target.time1Tv = Utils.castView(view, R.id.time_1_tv, "field 'time1Tv'", TextView.class);
    time1View = view;
    // The debouncing listener drops rapid repeat clicks before forwarding; it captures the final
    // target, so the dialog stays reachable from the view until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_2_tv, "field 'time2Tv' and method 'onViewClicked'");
    target.time2Tv = Utils.castView(view, R.id.time_2_tv, "field 'time2Tv'", TextView.class);
    time2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_3_tv, "field 'time3Tv' and method 'onViewClicked'");
    target.time3Tv = Utils.castView(view, R.id.time_3_tv, "field 'time3Tv'", TextView.class);
    time3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_4_tv, "field 'time4Tv' and method 'onViewClicked'");
    target.time4Tv = Utils.castView(view, R.id.time_4_tv, "field 'time4Tv'", TextView.class);
    time4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two layouts are bound as fields only; no click listener is attached to them in this
    // dialog.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CertificatePwdDialog target = this.target;
    // Calling unbind() twice fails fast instead of nulling fields on a dialog that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time1Tv = null;
    target.time2Tv = null;
    target.time3Tv = null;
    target.time4Tv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.contentLayout = null;
    target.containerLayout = null;

    // Detaching each listener drops the view's reference to the anonymous listener and through it
    // to the dialog.
    time1View.setOnClickListener(null);
    time1View = null;
    time2View.setOnClickListener(null);
    time2View = null;
    time3View.setOnClickListener(null);
    time3View = null;
    time4View.setOnClickListener(null);
    time4View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
