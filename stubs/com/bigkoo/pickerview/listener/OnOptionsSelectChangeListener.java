// Stand-in for the Android-PickerView library's wheel change listener (not served here): told the
// positions each time the options wheel turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
