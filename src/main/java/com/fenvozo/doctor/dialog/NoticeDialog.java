/*
 * Finds its views in onCreate, which the first show() runs, and then show(title, content, button)
 * fills in the texts. The button dismisses first and then passes the shown content text to the
 * listener.
 */
package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvozo.doctor.R;

/**
 * A notice with a title, a text and one button. The button closes it and hands the tap to
 * MyItemClickListener.
 */
public class NoticeDialog extends FullScreenDialog {
    private Context context;
    private TextView titleTv;
    private TextView contentTv;
    private TextView sureTv;
    private MyItemClickListener mListener;

    public NoticeDialog(Context context, WindowManager windowManager) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_notice);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        sureTv = view.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Passes the content text, not the button label.
                    mListener.onItemClick(v, contentTv.getText().toString());
                }
            }
        });
        // Only outside taps are blocked; the dialog stays cancelable, so the back key closes it
        // without calling the listener.
        setCanceledOnTouchOutside(false);
    }

    public void show(String title, String content, String button) {
        // show() must run before the setters, because on first use the TextViews are found only in
        // onCreate, which show() triggers.
        show();
        titleTv.setText(title);
        contentTv.setText(content);
        sureTv.setText(button);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, String content);
    }

    public void onClickListener(MyItemClickListener listener) {
        mListener = listener;
    }
}
