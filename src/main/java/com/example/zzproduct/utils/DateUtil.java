/*
 * Date helpers built around com.evrolix.libutil.DateUtil, which does the actual parsing and
 * formatting. getDate and str2Calendar turn strings into dates, and date2Str formats a Calendar
 * back into text. addDay and getDateDiff compute a payment deadline and the countdown left until
 * it. Null input returns null or "" before reaching the library.
 */
package com.example.zzproduct.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 倒计时与日期转换；解析与格式化用 com.evrolix.libutil.DateUtil（其构造器私有，不能继承）
 */
public class DateUtil {

    private static final String[] PATTERNS = {
            com.evrolix.libutil.DateUtil.LONG,
            com.evrolix.libutil.DateUtil.LONG_SMALL,
            com.evrolix.libutil.DateUtil.BEFORE
    };

    private DateUtil() {
    }

    /**
     * 按格式解析，失败为 null
     */
    public static Date getDate(String s, String pattern) {
        if (s == null || pattern == null) {
            return null;
        }
        return com.evrolix.libutil.DateUtil.str2Date(s, pattern);
    }

    /**
     * 加一天（付款期限：更新时间 + 1 天）
     */
    public static Date addDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding through Calendar rolls over month and year ends: Jan 31 becomes Feb 1, and Dec 31
        // becomes the next Jan 1.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * end 距 now 还有多久：{天, 时, 分, 秒}；已过或无日期时全为 0
     */
    public static Long[] getDateDiff(Date end, Date now) {
        long diff = (end == null || now == null) ? 0 : end.getTime() - now.getTime();
        if (diff <= 0) {
            return new Long[]{0L, 0L, 0L, 0L};
        }
        long seconds = diff / 1000;
        // Whole seconds are split into days, hours, minutes and seconds, and any sub-second
        // remainder is dropped; 90 061 000 ms is 90 061 s, which gives {1, 1, 1, 1}.
        return new Long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或 "yyyy-MM-dd HH:mm"、"yyyy-MM-dd"）转 Calendar，失败为 null
     */
    public static Calendar str2Calendar(String s) {
        if (s == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // Only a pattern whose length equals the trimmed input is tried, so the whole string
            // has to fit that pattern.
            if (s.trim().length() != pattern.length()) {
                continue;
            }
            Date date = com.evrolix.libutil.DateUtil.str2Date(s.trim(), pattern);
            // A null result moves on to the next pattern, and null is returned when none parses.
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            }
        }
        return null;
    }

    /**
     * Calendar 按格式输出；null 为 ""
     */
    public static String date2Str(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        return com.evrolix.libutil.DateUtil.date2Str(calendar.getTime(), pattern);
    }
}
