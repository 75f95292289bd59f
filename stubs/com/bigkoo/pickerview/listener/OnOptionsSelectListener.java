// Stand-in for the Android-PickerView library's options listener (not served here): told the
// chosen positions when the options picker's confirm button is pressed (one wheel: options2 and
// options3 are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
