/*
 * Shows the doctor's signature stamp and lets it be redrawn. On start the stamp image is pulled
 * from the stored certificate when one exists. The edit label opens the SDK's drawing screen,
 * whose JSON result carries a status and the new stamp. Both paths end in showStampPic, which
 * decodes the Base64 image text into the ImageView.
 */
package com.fenvozo.doctor.ui.profile.certificate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.utils.DoctorValues;
import com.fenvozo.doctor.view.HeaderView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的签名图章
 */

public class MyCertificateSignActivity extends BaseTopbarActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.sign_iv)
    ImageView signIv;
    @BindView(R.id.edit_sign_tv)
    TextView editSignTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_certificate_sign;
    }

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("我的签名图章");
        headerView.setTitleTextColor(getResources().getColor(R.color.color_333333));
        headerView.setLeftImageView(R.mipmap.icon_left_black_back);
        return headerView;
    }

    @Override
    protected void initData() {
        onShowStampPicClick();
    }

    @OnClick(R.id.edit_sign_tv)
    public void onViewClicked() {
        BJCASDK.getInstance().drawStamp(MyCertificateSignActivity.this, DoctorValues.getClientId(getApplicationContext()), new YWXListener() {
            @Override
            public void callback(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string status "0" counts as success; any other status shows the raw
                    // result text as a toast, and malformed JSON is only printed.
                    if (TextUtils.equals(jsonObject.getString("status"), "0")) {
                        String stampPicData = jsonObject.getString("stampPic");
                        showStampPic(stampPicData);
                    } else {
                        showToast(result);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void onShowStampPicClick() {
        //从用户证书提取签章图片
        if (!BJCASDK.getInstance().existsCert(MyCertificateSignActivity.this)) {
            showToast("用户证书不存在，请先下载证书～");
            // Without a certificate the screen stops here and the image keeps its layout default.
            return;
        }
        showStampPic(BJCASDK.getInstance().getStampPic(MyCertificateSignActivity.this));
    }

    /**
     * Null or empty text gives a toast and leaves the current image unchanged.
     */
    private void showStampPic(String stampPicData) {
        if (TextUtils.isEmpty(stampPicData)) {
            showToast("用户个人签章图片未设置～");
        } else {
            byte[] bytes = Base64.decode(stampPicData, Base64.DEFAULT);
            // If the bytes are not a decodable image, decodeByteArray returns null and the
            // ImageView is cleared.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            signIv.setImageBitmap(bitmap);
        }
    }
}
