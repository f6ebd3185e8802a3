/*
 * Number and unit formatting: a count becomes a 万 abbreviation, ASCII is mapped to full-width
 * forms, and sp, dp and px convert through the display metrics of LibUtilConfig.sContext, which
 * must be set before the four converters run.
 */
package com.evrolix.libutil;

import com.evrolix.libutil.config.LibUtilConfig;

public class DisplayUtil {

    private DisplayUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 数字换算——万
     * 12648 ==> 因为数字>=10000, 1.3万
     * 943 ==> 因为数字<10000,943
     */
    public static String numToUnit(float number) {
        // At 10000 and above, the value is scaled to 万 and rounded to one decimal: 12648 → 12.648
        // → 13 → 1.3万. Below that, the cast drops any fraction.
        if (number >= 10000) {
            return String.valueOf(Math.round(number / 10000f * 10) / 10f).concat("万");
        }
        return String.valueOf((int) number);
    }

    /**
     * ASCII 半角字符转全角
     */
    public static String toSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space maps to the ideographic space U+3000, and every other char below 127 is
            // shifted by 65248 (0xFEE0), so 'A' (65) becomes 65313.
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(float spValue) {
        final float fontScale = LibUtilConfig.sContext.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds non-negative results to the nearest integer, as in
        // all four converters: 10sp at scale 2.75 gives 27.5 + 0.5, so 28.
        return (int) (spValue *  fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(float pxValue) {
        final float fontScale = LibUtilConfig.sContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = LibUtilConfig.sContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = LibUtilConfig.sContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
