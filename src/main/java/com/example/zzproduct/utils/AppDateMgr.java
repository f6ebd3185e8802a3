/*
 * Formats and compares server time strings. parse accepts one of three patterns, chosen by exact
 * length, and rejects out-of-range field values. reformat and the public helpers rewrite a parsed
 * date into a display pattern, and dateIsBefore compares two parsed dates. Each SimpleDateFormat
 * is created per call, so no instance of that non-thread-safe class is shared between threads.
 */
package com.example.zzproduct.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 优惠券有效期等服务端时间串（"yyyy-MM-dd HH:mm:ss"）的显示与比较
 */
public class AppDateMgr {

    private static final String YYYYMMDD = "yyyy-MM-dd";
    private static final String YYYYMMDD2 = "yyyy.MM.dd";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static final String[] INPUTS = {YMDHMS, "yyyy-MM-dd HH:mm", YYYYMMDD};

    private AppDateMgr() {
    }

    private static Date parse(String s) {
        if (s == null) {
            return null;
        }
        String text = s.trim();
        for (String pattern : INPUTS) {
            // Checking length first forces the whole string to match. SimpleDateFormat.parse stops
            // once the pattern is used up, so "2020-01-02 10:00:00" tried with "yyyy-MM-dd" would
            // succeed and drop the time. Lengths 19, 16 and 10 pick the three patterns.
            if (text.length() != pattern.length()) {
                continue;
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects fields such as "2020-02-30" instead of rolling them
                // into March.
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String reformat(String s, String pattern) {
        Date date = parse(s);
        if (date == null) {
            // Text that cannot be parsed is returned unchanged so the caller still shows
            // something; null becomes "".
            return s == null ? "" : s;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "2020-01-02 10:00:00" → "2020-01-02" */
    public static String parseYyyyMmDd(String s) {
        return reformat(s, YYYYMMDD);
    }

    /** "2020-01-02 10:00:00" → "2020.01.02" */
    public static String parseYyyyMmDd2(String s) {
        return reformat(s, YYYYMMDD2);
    }

    /** 规范为 "yyyy-MM-dd HH:mm:ss" */
    public static String parseYmdhms(String s) {
        return reformat(s, YMDHMS);
    }

    public static String todayYyyyMmDd() {
        return new SimpleDateFormat(YYYYMMDD, Locale.CHINA).format(new Date());
    }

    public static String todayYyyyMmDd2() {
        return new SimpleDateFormat(YYYYMMDD2, Locale.CHINA).format(new Date());
    }

    /**
     * compared 是否早于 standard（如 dateIsBefore(生效日, 今天)：今天还没到生效日）；无法解析为 false
     */
    public static boolean dateIsBefore(String standard, String compared) {
        Date standardDate = parse(standard);
        Date comparedDate = parse(compared);
        // A date-only string parses to midnight. So dateIsBefore("2020-01-05", "2020-01-04
        // 23:59:59") is true, while dateIsBefore("2020-01-05", "2020-01-05 00:00:00") is false.
        return standardDate != null && comparedDate != null && comparedDate.before(standardDate);
    }
}
