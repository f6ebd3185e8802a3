/*
 * Forces every line the span covers to exactly mHeight pixels from ascent to descent by scaling
 * the font metrics, removing extra space between lines.
 */
package com.example.zzproduct.utils;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 去掉TextView上下行间间距类
 *
 */

public class ExcludeInnerLineSpaceSpan implements LineHeightSpan {
    private final int mHeight;

    public ExcludeInnerLineSpaceSpan(int height) {
        mHeight = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // For example, ascent -40, descent 10 and mHeight 40 give ratio 0.8, so descent 8 and
        // ascent -32 span exactly 40. A zero or negative original height is left untouched.
        final int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        final float ratio = mHeight * 1.0f / originHeight;
        fm.descent = Math.round(fm.descent * ratio);
        fm.ascent = fm.descent - mHeight;
    }
}
