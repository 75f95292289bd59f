// Stand-in for the Android-PickerView library's time picker (not served here): one wheel for each
// of year, month, day, hour, minute and second that the type shows; the confirmed date is kept
// within the range, and the columns not shown keep the values of the moment the picker opened.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar initial;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate,
                          Calendar endDate, int submitColor, int cancelColor) {
        super(context, "", submitColor, cancelColor, 0xFFF5F5F5, 0xFFFFFFFF);
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected View createContent() {
        initial = clamp(Calendar.getInstance());
        LinearLayout row = new LinearLayout(context);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(i == 0 ? (startDate == null ? 1900 : startDate.get(Calendar.YEAR)) : i < 3 ? 1 : 0);
            picker.setMaxValue(i == 0 ? (endDate == null ? 2100 : endDate.get(Calendar.YEAR))
                    : i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
            picker.setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (i < 2) {
                picker.setOnValueChangedListener(fixDays);
            }
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label);
        }
        updateDayRange();
        return row;
    }

    @Override
    protected void onSubmit(View submitView) {
        Calendar chosen = (Calendar) initial.clone();
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.YEAR, value(0));
        chosen.set(Calendar.MONTH, value(1));
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(value(2), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            chosen.set(FIELDS[i], value(i));
        }
        // The library narrows the month, day and time wheels at the ends of the range as they
        // turn. In this stub only the year wheel follows the range, and an out-of-range choice is
        // moved to the nearer end when the user confirms.
        listener.onTimeSelect(clamp(chosen).getTime(), submitView);
    }

    /** The Calendar value of column i: the wheel's if shown, else the opening moment's. */
    private int value(int i) {
        if (pickers[i] == null) {
            return initial.get(FIELDS[i]);
        }
        return pickers[i].getValue() - (i == 1 ? 1 : 0);
    }

    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0), value(1), 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar date) {
        if (startDate != null && date.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && date.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return date;
    }
}
