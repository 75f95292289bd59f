/*
 * Restricts a text field to a non-negative decimal amount of at most 999. The framework calls
 * filter on each edit with the inserted text and the replaced range of the current text. Returning
 * "" drops the insertion, returning the replaced slice of dest leaves the text as it was, and
 * returning sourceText accepts the edit. The text after the edit is built first, then checked in
 * turn for allowed characters, a single point, no leading point, no digit after a lone zero, at
 * most two fractional digits once a point exists, and size.
 */
package com.fenvozo.doctor.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    /**
     * Matches any run of digits and points; matches() tests the whole inserted text, so a paste
     * such as "12a" is rejected entirely.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = 999;

    /**
     * @param source 即将输入的字符
     * @param start  start和end是即将插入的字符的区间，start是起点，end是终点
     * @param end
     * @param dest   当前已有的字符串
     * @param dstart dstart和dend是被替换的区间
     * @param dend
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        // The text as it would read after the edit: dest "12.3" with dstart=dend=4 and source "4"
        // gives "12.34".
        String newText = destText.substring(0, dstart) + sourceText + destText.substring(dend);

        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //只能输入一个小数点
                    return "";
                }

                //验证小数位精度是否正确
                if (newText.contains(POINTER) && newText.length() - 1 - newText.indexOf(POINTER) > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {

            if (!matcher.matches()) {
                return "";
            } else {
                // A point cannot start an empty field.
                if ((POINTER.equals(source.toString())) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //输入0后面不能输入数字
                if ((!POINTER.equals(source.toString())) && (ZERO.equals(destText))) {
                    return "";
                }
            }
        }

        //验证输入金额的大小
        double sumText;
        try {
            sumText = Double.parseDouble(newText);
        } catch (NumberFormatException e) {
            // Text that is not a parseable number keeps the old text.
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
