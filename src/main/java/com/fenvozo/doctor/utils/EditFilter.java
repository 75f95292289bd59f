/*
 * Builds an input filter that removes surrogate and other-symbol characters from typed or pasted
 * text and shows a toast whenever it removed something. All other characters pass through in
 * order.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of text fields, which the server cannot store.
 */
public class EditFilter {

    public static InputFilter getInputFilter(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean removed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Both halves of a surrogate pair have type SURROGATE, so any character
                    // outside the basic plane is dropped whole. Example: a, then a pair, then b,
                    // gives removed true and kept "ab".
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        removed = true;
                    } else {
                        kept.append(c);
                    }
                }
                if (!removed) {
                    // null tells Android to accept the source unchanged, which keeps its spans and
                    // shows no toast.
                    return null;
                }
                ToastUtils.init(context).show("不支持输入表情");
                return kept.toString();
            }
        };
    }
}
