/*
 * Binds its views with ButterKnife in onCreate and sends every listed click through onViewClicked.
 * Confirm trims the typed text and refuses empty input with a toast, leaving the dialog open.
 * Otherwise it passes the text with position 1 and dismisses. Cancel and taps on the outer
 * container report position 0 with null content and dismiss.
 */
package com.fenvozo.doctor.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.utils.ToastUtils;

/**
 * Full-screen dialog where a place is typed in. sure_tv hands the text to MyItemClickListener with
 * position 1; cancel_tv and the dimmed ground close it with position 0.
 */
public class OtherAddressDialog extends FullScreenDialog {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.container_layout)
    RelativeLayout containerLayout;
    private final Activity context;
    private MyItemClickListener mListener;

    public OtherAddressDialog(Activity context, WindowManager windowManager) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_other_address);
        // Binding must follow setFullScreenContent, because the @BindView fields come from that
        // view.
        ButterKnife.bind(this, view);
    }

    /**
     * content_layout is listed so that taps on the card are caught here; it has no case below, so
     * those taps do nothing and never reach container_layout.
     */
    @OnClick({R.id.cancel_tv, R.id.sure_tv, R.id.content_layout, R.id.container_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // trim makes input of only whitespace count as empty.
                String content = contentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.init(context).show("请输入地点");
                    return;
                }
                if (mListener != null) {
                    // Here the listener runs before dismiss, unlike the dialogs that close first.
                    mListener.onItemClick(view, 1, content);
                }
                dismiss();
                break;
            case R.id.cancel_tv:
            case R.id.container_layout:
                if (mListener != null) {
                    // Content is null on close, so a listener must check position before reading
                    // it.
                    mListener.onItemClick(view, 0, null);
                }
                dismiss();
                break;
        }
    }

    public interface MyItemClickListener {
        /**
         * @param position 1 when a place was typed and confirmed, 0 when the dialog was closed
         */
        void onItemClick(View view, int position, String content);
    }

    public void onClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }
}
