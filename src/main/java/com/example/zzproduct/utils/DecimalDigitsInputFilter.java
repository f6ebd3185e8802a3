/*
 * Money input filter that checks the text as it would read after each edit; returning null keeps
 * the edit and "" drops it.
 */
package com.example.zzproduct.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：数字与一个小数点，小数点后至多 digits 位；不合的输入被拒绝
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            // 删除总是允许
            return null;
        }
        // The whole resulting text is rebuilt, so pasting and editing mid-text are checked the
        // same way as typing at the end.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int dot = result.indexOf('.');
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            // A dot is allowed only at the first dot's index, so a second dot rejects the edit, as
            // does any other non-digit.
            if (c == '.' ? i != dot : (c < '0' || c > '9')) {
                return "";
            }
        }
        // With digits = 2, "12.34" passes and "12.345", with 3 places after the dot, is rejected;
        // digits ≤ 0 rejects any dot.
        if (dot >= 0 && (digits <= 0 || result.length() - dot - 1 > digits)) {
            return "";
        }
        // Typing "." at the very start is replaced with "0.", so an empty field becomes "0." and
        // "5" becomes "0.5".
        if (dot == 0 && dstart == 0 && end - start == 1) {
            // 先输入小数点时补成 "0."
            return "0.";
        }
        return null;
    }
}
