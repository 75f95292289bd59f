/*
 * Plus/minus counter whose value lives as text in an inflated TextView, bounded by minValue and
 * maxValue through button enabling. Each click passes an 800 ms repeat guard in onClick that shows
 * a tip dialog for rejected clicks. An accepted click then steps the value by one and notifies the
 * OnChangeListener. setNumView and setMaxValue change only the text or the bound and recompute
 * both buttons without notifying. Every read parses that text, so it must hold an integer.
 */
package com.fenvozo.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.fenvozo.doctor.R;

/**
 * @valid 自定义加减控键
 */
public class CountRectView extends LinearLayout implements View.OnClickListener {
    /**
     * Lower bound; nothing in this class changes it, so it stays 0.
     */
    private int minValue = 0;
    private int maxValue = 999;
    private ImageView minusView;
    private ImageView plusView;
    private TextView numView;
    private LinearLayout mMainLt;
    private OnChangeListener listener;
    /**
     * Time in ms of the last click, accepted or rejected; because it starts at 0, the first click
     * gets through.
     */
    long exitTime;
    QMUITipDialog tipDialog;

    public CountRectView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountRectView(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // The null root means the layout root's own layout_ attributes are ignored, and addView
        // gives it default LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .compute_rect_layout, null);
        mMainLt = view.findViewById(R.id.main_lt);
        numView = view.findViewById(R.id.num_tv);
        numView.setClickable(true);
        minusView = view.findViewById(R.id.minus_iv);
        plusView = view.findViewById(R.id.plus_iv);
        plusView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        numView.setOnClickListener(this);
        addView(view);

        tipDialog = new QMUITipDialog.Builder(getContext())
                .setTipWord("请勿重复操作")
                .create();
    }

    /**
     * A click within 800 ms of the previous one is dropped and also restarts the window, so steady
     * fast tapping stays blocked: taps at 0, 500 and 1000 ms accept only the first, since each gap
     * is 500. The isShowing check stops extra tips and dismiss posts while one is up.
     */
    @Override
    public void onClick(View v) {
        //防止手抖点击两次
        if(System.currentTimeMillis() - exitTime<800){
            if(!tipDialog.isShowing()){
                tipDialog.show();
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                },1500);
            }
            exitTime = System.currentTimeMillis();    // 更新exitTime
            return;
        }else {
            exitTime = System.currentTimeMillis();    // 更新exitTime
        }
        // The number view is clickable and routed here but falls to default; its taps still count
        // toward the 800 ms window.
        switch (v.getId()) {
            case R.id.minus_iv: {
                int val = Integer.parseInt(numView.getText().toString());
                // Sets the minus state for the value after the step: with minValue 0, a value of 1
                // becomes 0 and minus turns off. No bound is checked before subtracting; the
                // disabled button is what stops further steps.
                if (val <= minValue + 1) {
                    minusView.setEnabled(false);
                    minusView.setImageResource(R.mipmap.ic_rect_not_reduce_bg);
                } else {
                    minusView.setEnabled(true);
                    minusView.setImageResource(R.mipmap.ic_rect_reduce_bg);
                }
                // Plus is re-enabled after any decrement; a value still at or above maxValue is
                // caught by the check in the plus branch.
                plusView.setEnabled(true);
                plusView.setImageResource(R.mipmap.ic_rect_add_bg);
                numView.setText(val - 1 + "");
                if (listener != null) {
                    listener.change(val - 1);
                }
            }
            break;
            case R.id.plus_iv: {
                int val = Integer.parseInt(numView.getText().toString());
                // At or above maxValue the click changes nothing, not even the button state.
                if (val >= maxValue) {
                    return;
                }
                numView.setText(val + 1 + "");
                // Plus turns off once the new value reaches the bound: with maxValue 999, 998
                // becomes 999 and plus is disabled.
                if (val + 1 >= maxValue) {
                    plusView.setEnabled(false);
                    plusView.setImageResource(R.mipmap.ic_rect_not_add_bg);
                } else {
                    plusView.setEnabled(true);
                    plusView.setImageResource(R.mipmap.ic_rect_add_bg);
                }
                minusView.setEnabled(true);
                minusView.setImageResource(R.mipmap.ic_rect_reduce_bg);

                if (listener != null) {
                    listener.change(val + 1);
                }
            }
            break;
            default:
                break;
        }

        //防止手抖点击两次
        if (tipDialog != null) {
            // Rejected clicks return before this point, so only accepted clicks schedule it. A tip
            // opened by a fast follow-up click is closed at most 1.5 s after it is shown.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            },1500);
        }
    }

    /**
     * 数量
     */
    public void setNumView(int _num) {
        // Shows the value with no clamping and no listener call. The first block decides minus;
        // the second then overrides plus, so plus ends enabled only below maxValue. For example,
        // 999 with the default bound disables it.
        numView.setText(_num +"");
        if (_num <= minValue) {
            minusView.setEnabled(false);
            minusView.setImageResource(R.mipmap.ic_rect_not_reduce_bg);
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_rect_add_bg);
        } else {
            minusView.setEnabled(true);
            minusView.setImageResource(R.mipmap.ic_rect_reduce_bg);
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_rect_add_bg);
        }

        if (_num >= maxValue) {
            plusView.setEnabled(false);
            plusView.setImageResource(R.mipmap.ic_rect_not_add_bg);
        } else {
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_rect_add_bg);
        }
    }

    /**
     * 最大值
     */
    public void setMaxValue(int _maxValue) {
        // Only the bound and the button states change; the shown number is kept even if it now
        // exceeds the new maximum, and the listener is not called.
        maxValue = _maxValue;
        int val = Integer.parseInt(numView.getText().toString());
        if (val <= minValue) {
            minusView.setEnabled(false);
            minusView.setImageResource(R.mipmap.ic_rect_not_reduce_bg);
        } else {
            minusView.setEnabled(true);
            minusView.setImageResource(R.mipmap.ic_rect_reduce_bg);
        }

        if (val >= maxValue) {
            plusView.setEnabled(false);
            plusView.setImageResource(R.mipmap.ic_rect_not_add_bg);
        } else {
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_rect_add_bg);
        }
    }


    public void setVisib(boolean v) {
        // Toggles the inner layout, not this view, so GONE collapses its contents while this
        // LinearLayout stays in place.
        mMainLt.setVisibility(v ? VISIBLE:GONE);
    }

    public int getNumber() {
        // Throws NumberFormatException if the text is not an integer.
        return Integer.parseInt(numView.getText().toString());
    }

    public void setOnChangeListener(OnChangeListener l) {
        listener = l;
    }

    public interface OnChangeListener {
        void change(int num);
    }
}
