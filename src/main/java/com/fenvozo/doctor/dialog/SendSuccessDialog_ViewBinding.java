/*
 * Binds the send-success dialog's views to its fields: an image, a title and a tip are stored for
 * display, while the sure text view and the content and container layouts also get debounced
 * listeners that call onViewClicked(View). unbind() resets every field and removes the three
 * listeners, and may run only once.
 */
package com.fenvozo.doctor.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class SendSuccessDialog_ViewBinding implements Unbinder {
  private SendSuccessDialog target;

  private View sureView;
  private View contentView;
  private View containerView;

  public SendSuccessDialog_ViewBinding(SendSuccessDialog target) {
    // Searches from the window's decor view, so the dialog must have set its layout before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SendSuccessDialog_ViewBinding(final SendSuccessDialog target, View source) {
    this.target = target;

    View view;
    // These three views are looked up and cast in one step; they receive no click handling.
    target.labelIv = Utils.findRequiredViewAsType(source, R.id.label_iv, "field 'labelIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    // The same onViewClicked method serves all three clickable views, so it distinguishes the sure
    // button from the layouts by view id.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content layout must be a LinearLayout and the container a RelativeLayout, or castView
    // throws during construction.
    view = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout' and method 'onViewClicked'");
    target.contentLayout = Utils.castView(view, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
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
    SendSuccessDialog target = this.target;
    // Guards against a repeated unbind(); target becomes null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelIv = null;
    target.titleTv = null;
    target.tipTv = null;
    target.sureTv = null;
    target.contentLayout = null;
    target.containerLayout = null;

    // The saved references let listeners be removed after the dialog's fields are already null.
    sureView.setOnClickListener(null);
    sureView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
