// Stand-in for the MPAndroidChart chart library's drawing area (not served here): passed to value
// formatters; the plain chart stand-in has no drawing area to describe.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
