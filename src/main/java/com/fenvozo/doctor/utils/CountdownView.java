/*
 * Shows a per-second countdown in a disabled text view, then re-enables it and shows the
 * request-code prompt. startCountdown seeds count and posts message 1, and each message renders
 * count, decrements it and re-posts itself one second later until count reaches 0. reset stops the
 * messages and restores the prompt, using a different colour and size. Detaching drops pending
 * ticks and sets ticking, and reattaching resumes them a second later, so count carries over.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvozo.doctor.R;

public class CountdownView extends AppCompatTextView {
    /**
     * Seconds still to show; it returns to 60 when a countdown ends or on reset.
     */
    private int count = 60;
    /**
     * Set only when a detach interrupted a running countdown, telling onAttachedToWindow to resume
     * it.
     */
    private boolean ticking = false;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Post-decrement shows the current value: startCountdown(3) shows 3, then 2, and
                // on the third tick the 1 is replaced at once by the prompt as count hits 0.
                CountdownView.this.setText(CountdownView.this.getContext().getString(R.string.tips_mobile_code_countdown, count--));
                CountdownView.this.setTextColor(getResources().getColor(R.color.main_color));
                CountdownView.this.setTextSize(14);

                // The next tick is queued before the zero check, and removeMessages below cancels
                // it when the count ends.
                mHandler.sendEmptyMessageDelayed(1, 1000);
                if (count == 0) {
                    count = 60;
                    CountdownView.this.setEnabled(true);
                    CountdownView.this.setText(CountdownView.this.getContext().getString(R.string.tips_mobile_code));
                    CountdownView.this.setTextColor(getResources().getColor(R.color.main_color));
                    CountdownView.this.setTextSize(14);

                    mHandler.removeMessages(1);
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountdown(int seconds) {
        this.count = seconds;
        CountdownView.this.setEnabled(false);
        // The first tick is sent without delay, so the number appears at once.
        this.mHandler.sendEmptyMessage(1);
    }

    public void reset() {
        CountdownView.this.setEnabled(true);
        this.count = 60;
        this.mHandler.removeMessages(1);
        this.ticking = false;
        CountdownView.this.setText(CountdownView.this.getContext().getString(R.string.tips_mobile_code));
        // Differs from the end of a countdown, which keeps the main colour and size 14.
        CountdownView.this.setTextColor(getResources().getColor(R.color.color_333333));
        CountdownView.this.setTextSize(16);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
            ticking = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ticking) {
            ticking = false;
            // Avoids starting a second tick chain when one is already pending.
            if (!mHandler.hasMessages(1)) {
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
