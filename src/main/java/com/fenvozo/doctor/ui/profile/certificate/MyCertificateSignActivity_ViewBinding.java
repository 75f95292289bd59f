/*
 * Binds the header, signature image, edit-signature text and tip text of the activity to its
 * fields. Only the edit-signature text is clickable, and it calls the activity's onViewClicked
 * with no argument. Each lookup fails if its id is missing under source. unbind may run only once.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

public class MyCertificateSignActivity_ViewBinding implements Unbinder {
  private MyCertificateSignActivity target;

  /**
   * editSignTv is the only view that gets a listener, so it is the only view kept for unbind.
   */
  private View editSignTvView;

  public MyCertificateSignActivity_ViewBinding(MyCertificateSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCertificateSignActivity_ViewBinding(final MyCertificateSignActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.signIv = Utils.findRequiredViewAsType(source, R.id.sign_iv, "field 'signIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_sign_tv, "field 'editSignTv' and method 'onViewClicked'");
    target.editSignTv = Utils.castView(view, R.id.edit_sign_tv, "field 'editSignTv'", TextView.class);
    editSignTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed here because a single view is wired to this handler.
        target.onViewClicked();
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCertificateSignActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.signIv = null;
    target.editSignTv = null;
    target.tipTv = null;

    editSignTvView.setOnClickListener(null);
    editSignTvView = null;
  }
}
