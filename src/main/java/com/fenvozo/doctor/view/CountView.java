/*
 * Plus/minus counter that keeps its value as text in an inflated TextView, bounded by minValue and
 * maxValue through button enabling. onClick steps the value by one and notifies the
 * OnChangeListener immediately, with no repeat guard. setNumView and setMaxValue set the text or
 * the bound and recompute both buttons without notifying. Every read parses that text, so it has
 * to hold an integer.
 */
package com.fenvozo.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvozo.doctor.R;

/**
 * <p>
 * 描述：自定义加减控键
 */
public class CountView extends LinearLayout implements View.OnClickListener {
    /**
     * Lower bound; no method here changes it.
     */
    private int minValue = 0;
    private int maxValue = 999;
    private ImageView minusView;
    private ImageView plusView;
    private TextView numView;
    private OnChangeListener listener;

    public CountView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountView(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // The null root drops the layout root's layout_ attributes; addView then applies default
        // LinearLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .compute_layout, null);
        numView = view.findViewById(R.id.num_tv);
        numView.setClickable(true);
        minusView = view.findViewById(R.id.minus_iv);
        plusView = view.findViewById(R.id.plus_iv);
        plusView.setOnClickListener(this);
        minusView.setOnClickListener(this);
        numView.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Taps on the number view reach here but hit default and change nothing.
        switch (v.getId()) {
            case R.id.minus_iv: {
                int val = Integer.parseInt(numView.getText().toString());
                // Sets the minus state for the value after the step: with minValue 0, 1 becomes 0
                // and minus turns off. No bound is checked before subtracting; the disabled button
                // stops further steps.
                if (val <= minValue + 1) {
                    minusView.setEnabled(false);
                    minusView.setImageResource(R.mipmap.ic_not_reduce_bg);
                } else {
                    minusView.setEnabled(true);
                    minusView.setImageResource(R.mipmap.ic_reduce_bg);
                }
                plusView.setEnabled(true);
                plusView.setImageResource(R.mipmap.ic_add_bg);
                numView.setText(val - 1 + "");
                if (listener != null) {
                    listener.change(val - 1);
                }
            }
            break;
            case R.id.plus_iv: {
                int val = Integer.parseInt(numView.getText().toString());
                // A value already at or above maxValue returns without any change.
                if (val >= maxValue) {
                    return;
                }
                numView.setText(val + 1 + "");
                // Plus turns off when the new value hits the bound, for example 998 to 999 with
                // the default maxValue.
                if (val + 1 >= maxValue) {
                    plusView.setEnabled(false);
                    plusView.setImageResource(R.mipmap.ic_not_add_bg);
                } else {
                    plusView.setEnabled(true);
                    plusView.setImageResource(R.mipmap.ic_add_bg);
                }
                minusView.setEnabled(true);
                minusView.setImageResource(R.mipmap.ic_reduce_bg);

                if (listener != null) {
                    listener.change(val + 1);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 数量
     */
    public void setNumView(int _num) {
        // No clamping or listener call; after both blocks, minus is enabled only above minValue
        // and plus only below maxValue.
        numView.setText(_num +"");
        if (_num <= minValue) {
            minusView.setEnabled(false);
            minusView.setImageResource(R.mipmap.ic_not_reduce_bg);
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_add_bg);
        } else {
            minusView.setEnabled(true);
            minusView.setImageResource(R.mipmap.ic_reduce_bg);
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_add_bg);
        }

        if (_num >= maxValue) {
            plusView.setEnabled(false);
            plusView.setImageResource(R.mipmap.ic_not_add_bg);
        } else {
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_add_bg);
        }
    }

    /**
     * 最大值
     */
    public void setMaxValue(int _maxValue) {
        // The shown value is kept even past the new bound; only the button states are recomputed.
        maxValue = _maxValue;
        int val = Integer.parseInt(numView.getText().toString());
        if (val <= minValue) {
            minusView.setEnabled(false);
            minusView.setImageResource(R.mipmap.ic_not_reduce_bg);
        } else {
            minusView.setEnabled(true);
            minusView.setImageResource(R.mipmap.ic_reduce_bg);
        }

        if (val >= maxValue) {
            plusView.setEnabled(false);
            plusView.setImageResource(R.mipmap.ic_not_add_bg);
        } else {
            plusView.setEnabled(true);
            plusView.setImageResource(R.mipmap.ic_add_bg);
        }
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
