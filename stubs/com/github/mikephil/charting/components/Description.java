// Stand-in for the MPAndroidChart chart library's chart description (not served here): only
// switched on or off.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
