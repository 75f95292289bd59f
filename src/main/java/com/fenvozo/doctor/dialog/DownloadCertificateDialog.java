package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvozo.doctor.R;

/**
 * Full-screen notice that the doctor has no signing certificate on this device yet. It can't be
 * closed by the user: download_tv hands the tap to MyItemClickListener, and the caller dismisses
 * the dialog once the certificate is there.
 */
public class DownloadCertificateDialog extends FullScreenDialog {
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.download_tv)
    TextView downloadTv;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    private Context context;
    private MyItemClickListener mListener;

    public DownloadCertificateDialog(Context context, WindowManager windowManager) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_download_certificate);
        ButterKnife.bind(this, view);
        setCancelable(false);
    }

    /**
     * Taps on the dimmed ground and on the card are taken here and do nothing, so only download_tv
     * acts.
     */
    @OnClick({R.id.download_tv, R.id.content_layout, R.id.container_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.download_tv && mListener != null) {
            mListener.onItemClick(view, downloadTv.getText().toString());
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, String content);
    }

    public void onClickListener(MyItemClickListener listener) {
        mListener = listener;
    }
}
