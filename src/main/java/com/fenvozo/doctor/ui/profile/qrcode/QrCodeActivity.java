/*
 * Shows a doctor's QR code card. `start` packs a name, an avatar and a qr value into the launching
 * Intent, and `initData` reads them back. It then sets the title and description, puts the name
 * into the text view and loads the avatar with a default image. Last, it loads the QR picture from
 * `imageConfig` with `qr` appended.
 */
package com.fenvozo.doctor.ui.profile.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.fenvozo.doctor.view.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QrCodeActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView mHeaderView;
    @BindView(R.id.describe_tv)
    TextView mDescribeTv;
    @BindView(R.id.avar_iv)
    CircleImageView mAvarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.qr_tv)
    ImageView mQrTv;

    private String name, avatar, qr;

    /**
     * The extra keys "name", "avatar" and "qr" must match the keys that `initData` reads back.
     */
    public static void start(Activity activity, String name, String avatar, String qr) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("qr", qr);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mHeaderView.setTitleLabelText("二维码名片");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        qr = getIntent().getStringExtra("qr");
        mDescribeTv.setText("请患者用客户端扫描二维码\n进行绑定");
        mNameTv.setText(name);
        LoadImageUtils.loadImage(this, avatar, mAvarIv, R.mipmap.ic_default_doctor_bg);
        // The path is built by string concatenation, so a null `qr` becomes the text "null" after
        // the `imageConfig` prefix.
        LoadImageUtils.loadImage(this, MApplication.getInstance().imageConfig + qr, mQrTv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the `@BindView` fields through `QrCodeActivity_ViewBinding`, which looks the views
        // up in the window's decor view.
        ButterKnife.bind(this);
    }
}
