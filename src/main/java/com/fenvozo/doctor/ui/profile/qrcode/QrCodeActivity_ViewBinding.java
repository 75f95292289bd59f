/*
 * Assigns the five annotated view fields of `QrCodeActivity` by finding each id in a source view,
 * and sets them back to null in `unbind`. The one-argument constructor uses the activity window's
 * decor view as that source.
 */
package com.fenvozo.doctor.ui.profile.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderView.class);
    target.mDescribeTv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'mDescribeTv'", TextView.class);
    target.mAvarIv = Utils.findRequiredViewAsType(source, R.id.avar_iv, "field 'mAvarIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mQrTv = Utils.findRequiredViewAsType(source, R.id.qr_tv, "field 'mQrTv'", ImageView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // Because `target` is nulled on the first call, a second `unbind` throws here rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mDescribeTv = null;
    target.mAvarIv = null;
    target.mNameTv = null;
    target.mQrTv = null;
  }
}
