// Stand-in for the MPAndroidChart chart library's colour helpers (not served here): the holo
// blue used for a pie slice.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
