// Stand-in for the MPAndroidChart chart library's animation curves (not served here): the plain
// chart stand-in does not animate, so the curve is only named.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
