/*
 * Shows a signing result, either success or failure, with the image and texts chosen by the
 * success flag. show(boolean) stores the flag, shows the dialog and calls showResult. On the first
 * show, onCreate has already bound the views and run showResult with the stored flag.
 * onViewClicked sorts a clicked view by id: sure_tv closes the dialog and, only on success, passes
 * the title text to the listener.
 */
package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvozo.doctor.R;

/**
 * Full-screen result of signing a prescription. On success, sure_tv hands the title to
 * MyItemClickListener; a tap outside the card, or sure_tv after a failure, closes it.
 */
public class SendSuccessDialog extends FullScreenDialog {
    @BindView(R.id.label_iv)
    ImageView labelIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    private final Context context;
    /**
     * Stays false until show(boolean) sets it, so onCreate alone shows the failure texts.
     */
    private boolean success;
    private MyItemClickListener mListener;

    public SendSuccessDialog(Context context, WindowManager windowManager) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_send_success);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        // Covers the first show, where onCreate runs inside show() after the flag is set.
        showResult();
    }

    /**
     * Shows the dialog for a signed (true) or failed (false) prescription.
     */
    public void show(boolean success) {
        this.success = success;
        show();
        // Repeats the fill for later shows, when onCreate does not run again.
        showResult();
    }

    private void showResult() {
        // Skips filling while the views are not bound yet.
        if (titleTv == null) {
            return;
        }
        labelIv.setImageResource(success ? R.mipmap.ic_send_success_bg : R.mipmap.ic_send_fail_bg);
        titleTv.setText(success ? "签名成功" : "签名失败");
        tipTv.setText(success ? "处方已签名，点击发送给患者" : "处方未能签名，请稍后重试");
        sureTv.setText(success ? "发送给患者" : "知道了");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                dismiss();
                // After a failure, sure_tv only closes the dialog and the listener hears nothing.
                if (success && mListener != null) {
                    mListener.onItemClick(view, titleTv.getText().toString());
                }
                break;
            case R.id.container_layout:
                // The outer container only closes the dialog, with no callback.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View v, String string);
    }

    public void onClickListener(MyItemClickListener myItemClickListener) {
        this.mListener = myItemClickListener;
    }
}
