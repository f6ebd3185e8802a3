/*
 * Limits input to digits and dots, with at most length digits before the first dot. The inserted
 * characters alone are checked for type, then the whole resulting text is checked for length.
 */
package com.example.zzproduct.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 位数上限：只收数字（和小数点），整数部分至多 length 位
 */
public class NumberInputFilter implements InputFilter {

    private final int length;

    public NumberInputFilter(int length) {
        this.length = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            // 删除总是允许
            return null;
        }
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != '.' && (c < '0' || c > '9')) {
                return "";
            }
        }
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // Without a dot the whole text counts: length 3 rejects "1234" but accepts "123.45", whose
        // integer part is the 3 characters before the dot.
        int integerDigits = dot < 0 ? result.length() : dot;
        if (integerDigits > length) {
            return "";
        }
        return null;
    }
}
