// Stand-in for the MPAndroidChart chart library's data point (not served here): holds one value.
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
