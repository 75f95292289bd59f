/*
 * Finds its four text views in onCreate, which the first show() runs, and gives each button a
 * ButtonClick that holds its position. For that reason, show(title, content, left, right) calls
 * show() before setting the texts. A tap on either button dismisses the dialog, then reports the
 * position to the listener if one is set.
 */
package com.fenvozo.doctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvozo.doctor.R;

/**
 * A question with two buttons. Either closes it and tells MyItemClickListener which was pressed:
 * position 0 the left one, 1 the right one.
 */
public class TipDialog extends FullScreenDialog {
    private Context context;
    private TextView titleTv;
    private TextView contentTv;
    private TextView leftTv;
    private TextView rightTv;
    private MyItemClickListener mListener;

    public TipDialog(Context context, WindowManager windowManager) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = setFullScreenContent(R.layout.dialog_tip);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        // cancel_tv is the left button (0) and sure_tv the right one (1).
        leftTv = view.findViewById(R.id.cancel_tv);
        rightTv = view.findViewById(R.id.sure_tv);
        leftTv.setOnClickListener(new ButtonClick(0));
        rightTv.setOnClickListener(new ButtonClick(1));
        // Outside taps do not close it, but the back key still does, without a callback.
        setCanceledOnTouchOutside(false);
    }

    public void show(String title, String content, String left, String right) {
        show();
        titleTv.setText(title);
        contentTv.setText(content);
        leftTv.setText(left);
        rightTv.setText(right);
    }

    /**
     * One class serves both buttons, and its position field tells them apart.
     */
    private class ButtonClick implements View.OnClickListener {
        private final int position;

        ButtonClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the listener hears of the tap.
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void onClickListener(MyItemClickListener listener) {
        mListener = listener;
    }
}
