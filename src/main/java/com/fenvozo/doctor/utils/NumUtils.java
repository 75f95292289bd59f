/*
 * Formats doubles as text with DecimalFormat: two decimals with the default HALF_EVEN rounding, a
 * whole number rounded up, or one decimal truncated toward zero.
 */
package com.fenvozo.doctor.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumUtils {

    public static String getNumStr(double originNum) {
        // 1.5 gives "1.50"; 0.125 gives "0.12", since the tie goes to the even digit.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数 double 0.00
        df.format(originNum);
        return df.format(originNum);
    }

    public static String getNumStr2(double originNum) {
        DecimalFormat df = new DecimalFormat("#");//格式化为整数，向上取整
        // CEILING rounds toward positive infinity: 2.1 gives "3" and -2.9 gives "-2".
        df.setRoundingMode(RoundingMode.CEILING);
        df.format(originNum);
        return df.format(originNum);
    }

    public static String getNumStr3(double originNum) {
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数 double 0.0
        // DOWN truncates toward zero: 3.99 gives "3.9".
        df.setRoundingMode(RoundingMode.DOWN);
        df.format(originNum);
        return df.format(originNum);
    }
}
