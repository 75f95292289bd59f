// Stand-in for the Android-PickerView library's options picker (not served here): one wheel of
// the items given to setPicker; "确定" reports the chosen position.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private final int selected;
    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, OnOptionsSelectChangeListener changeListener,
                             String title, int selected, int submitColor, int cancelColor, int titleBgColor, int bgColor) {
        super(context, title, submitColor, cancelColor, titleBgColor, bgColor);
        this.listener = listener;
        this.changeListener = changeListener;
        this.selected = selected;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    @Override
    protected View createContent() {
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            // Each item shows its String.valueOf text. The library instead shows getPickerViewText
            // for items that implement its IPickerViewData interface, and this stub has no such
            // interface.
            values[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) {
            wheel.setDisplayedValues(values);
        }
        wheel.setValue(Math.min(selected, wheel.getMaxValue()));
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(newVal, 0, 0);
                }
            }
        });
        return wheel;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (!items.isEmpty()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, submitView);
        }
    }
}
