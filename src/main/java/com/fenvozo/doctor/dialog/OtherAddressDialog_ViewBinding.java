/*
 * Binds the other-address dialog's views to its fields and sends clicks to its single
 * onViewClicked(View) handler. A title text view and an address input are stored without
 * listeners; the cancel and sure text views and the content and container layouts are stored and
 * each given a debounced click listener. unbind() clears all six dialog fields, then detaches the
 * four listeners, and throws if called a second time.
 */
package com.fenvozo.doctor.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;

public class OtherAddressDialog_ViewBinding implements Unbinder {
  private OtherAddressDialog target;

  private View cancelView;
  private View sureView;
  private View contentView;
  private View containerView;

  public OtherAddressDialog_ViewBinding(OtherAddressDialog target) {
    // The decor view lookup requires the dialog's content view to be in place first; a missing id
    // makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OtherAddressDialog_ViewBinding(final OtherAddressDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The input field is only stored; reading its text is left to the dialog, typically when the
    // sure click arrives.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    // A missing id or a view that is not a TextView raises an exception naming this field and
    // method, so the layout and this binding must stay in step.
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
    // The content layout is cast to LinearLayout and the container to RelativeLayout; changing
    // either type in the layout XML makes castView throw.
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
    OtherAddressDialog target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentEt = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.contentLayout = null;
    target.containerLayout = null;

    // Each saved view drops its listener so the anonymous class, which holds the dialog, is no
    // longer referenced from the view tree.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
