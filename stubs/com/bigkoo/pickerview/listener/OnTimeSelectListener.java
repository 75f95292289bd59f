// Stand-in for the Android-PickerView library's time listener (not served here): told the chosen
// date when the time picker's confirm button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
