/*
 * Caps a number field at max: it rebuilds the text an edit would produce and parses it, and
 * returns "" to reject the edit or null to keep it.
 */
package com.example.zzproduct.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数值上限：输入后的数值大于 max 时拒绝该输入
 */
public class EditNumberInputFilter implements InputFilter {

    private final int max;

    public EditNumberInputFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            // 删除总是允许
            return null;
        }
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // A lone "." cannot be parsed yet, but it is kept so the user can start a decimal.
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        try {
            // With max = 100, "10" plus "0" gives 100 and passes, while "10" plus "1" gives 101
            // and is rejected; text Double cannot parse is rejected as well.
            if (Double.parseDouble(result) > max) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
