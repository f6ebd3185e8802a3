package com.evrolix.libutil;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharUtil {
    private CharUtil() {
        /* cannot be instantiated */
        throw  new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取 hh:mm:ss
     * @param scend 秒
     */
    public static String getHHmmssWithSecond(int scend) {
        if (scend <= 0) {
            return "00:00:00";
        }

        // Zero and negative input have already returned. Hours are whole minutes/60 reduced mod
        // 60, minutes are minutes mod 60, and seconds are scend mod 60: 3725 gives 62 minutes,
        // hence 01:02:05.
        int minute = scend / 60;
        //计算时间
        long how = minute / 60 % 60;
        long min = minute % 60;
        long sce = scend % 60;

        String hourStr, minStr, sceStr;
        StringBuilder sb = new StringBuilder();
        if (how < 10) {
            hourStr = "0" + String.valueOf(how);
        } else {
            hourStr = String.valueOf(how);
        }

        if (min < 10) {
            minStr = "0" + String.valueOf(min);
        } else {
            minStr = String.valueOf(min);
        }

        if (sce < 10) {
            sceStr = "0" + String.valueOf(sce);
        } else {
            sceStr = String.valueOf(sce);
        }

        sb.append(hourStr)
            .append(":")
            .append(minStr)
            .append(":")
            .append(sceStr);
        return sb.toString();
    }

    /**
     * 将 \\uXXXX 形式的 unicode 转义串还原为字符
     *
     * @param s unicode 转义串
     */
    public static String unicodeToCn(String s)
    {
        if (s == null) {
            return "";
        }

        String[] temp = s.split("\\\\u");

        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < temp.length; i++) {
            //按十六进制解析每段转义值
            int chr = Integer.valueOf(temp[i], 16);
            sb.append((char)chr);
        }
        return sb.toString();
    }

    public static String cnToUnicode(String s)
    {
        if (s == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        char[] cs = s.toCharArray();

        for (int i = 0; i < cs.length; i++) {
            sb.append("\\u");
            sb.append(Integer.toString(cs[i], 16));
        }

        return sb.toString();
    }

    /**
     * 格式化数字
     *  ###,### ,###
     * @param number
     */
    public static String format2Sep(float number) {
        // The pattern has no fraction digits, so the value is rounded to a whole number (HALF_EVEN
        // by default) and grouped by threes. For example, 1234.6f gives "1,235", using the default
        // locale's separator.
        DecimalFormat df = new DecimalFormat("###,###,###");
        return df.format(number);
    }

    /**
     * 关键字变色
     * @param color 变色颜色
     * @param sourceString 字符串
     * @param keyword 关键字
     */
    public static SpannableString getStrWhitColor(int color, String sourceString, String ...keyword) {
        // An empty source or no keywords gives an empty SpannableString, not the source.
        if (!TextUtils.isEmpty(sourceString) && keyword.length > 0) {
            List<String> list = Arrays.asList(keyword);
            return getStrWhitColor(color, sourceString, list);
        }

        return new SpannableString("");
    }

    /**
     * Each keyword is matched literally and case-insensitively, and every hit gets its own
     * ForegroundColorSpan: "Abc abc" with "ABC" gets spans over 0–3 and 4–7.
     */
    public static SpannableString getStrWhitColor(int color, String sourceString, List<String> keywords) {
        SpannableString spannableString = new SpannableString( sourceString );
        Pattern pattern;
        Matcher matcher;

        for (String sWord : keywords) {
            pattern = Pattern.compile(Pattern.quote(sWord), Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher( sourceString );

            while ( matcher.find() ) {
                int start = matcher.start(); //start index of keyword
                int end = matcher.end();   //end index of keyword

                //Change the color of Span between start and end index.
                spannableString.setSpan(new ForegroundColorSpan(color), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Matches like the String overload over the given text, but spans go only onto the new
     * SpannableString, so the argument is not modified.
     */
    public static SpannableString getStrWhitColor(int color, SpannableString sourceString, List<String> keywords) {
        SpannableString spannableString = new SpannableString( sourceString );
        Pattern pattern;
        Matcher matcher;

        for (String sWord : keywords) {
            pattern = Pattern.compile(Pattern.quote(sWord), Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher( sourceString );

            while ( matcher.find() ) {
                int start = matcher.start(); //start index of keyword
                int end = matcher.end();   //end index of keyword

                //Change the color of Span between start and end index.
                spannableString.setSpan(new ForegroundColorSpan(color), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 中文的数字转阿拉伯的
     */
    public static Integer simpChinToArabNum(String str) throws Exception {
        // units[i] is worth 10^i for i from 1 to 9 (万 is index 4, 十万 index 5); chars[i] is the
        // digit i.
        String[] units = {"", "十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿"};
        String[] chars = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Input that is exactly one digit or unit returns directly: 七 gives 7 and 十万 gives 100000.
        // Null input throws NullPointerException here.
        if (str.length() == 1 || str.length() == 2) {
            for (int i = 0; i < chars.length; i++) {
                if (str.equals(chars[i])) {
                    return i;
                }
            }
            for (int i = 1; i < units.length; i++) {
                if (str.equals(units[i])) {
                    return (int) Math.pow(10, i);
                }
            }
        }
        // Zeros only act as separators and are dropped; input made only of 零 gives 0.
        str = str.replaceAll("零", "");
        if (str.length() == 0) {
            return 0;
        }

        Integer count = 0;
        for (int i = units.length - 1; i > 0; i--) {
            // A unit at the start has a multiplier of one: 十五 adds 10 and leaves 五, which the
            // short check below turns into 15.
            if (str.indexOf(units[i]) == 0) {
                count += Integer.valueOf((int) Math.pow(10, i));
                // A match at index 0 yields an empty first element, and trailing empties are
                // dropped. So res is either empty (str was just the unit) or holds the rest at
                // index 1.
                String[] res = str.split(units[i]);
                if (res.length == 0) {
                    return count;
                } else {
                    str = res[1];
                }

                if (str.length() == 1 || str.length() == 2) {
                    for (int j = 0; j < chars.length; j++) {
                        if (str.equals(chars[j])) {
                            count = count + j;
                            return count;
                        }
                    }
                    for (int j = 1; j < units.length; j++) {
                        if (str.equals(units[j])) {
                            count = count + Integer.valueOf((int) Math.pow(10, j));
                            return count;
                        }
                    }
                }

            } else {
                // The -1 limit keeps the trailing empty part, so 三万 still splits in two and shows
                // that the unit is present.
                String[] srr = str.split(units[i], -1);
                if (srr.length > 1) {
                    for (int j = 0; j < chars.length; j++) {
                        // Only a single digit directly before the unit counts as its multiplier.
                        // For 三百二十一, 百 adds 300 leaving 二十一, then 十 adds 20 leaving 一, giving 321.
                        if (chars[j].equals(srr[0])) {
                            count += Integer.valueOf((int) (j * Math.pow(10, i)));
                            str = srr[1];
                            if (str.length() == 0) {
                                return count;
                            }
                            if (str.length() == 1 || str.length() == 2) {
                                for (int k = 0; k < chars.length; k++) {
                                    if (str.equals(chars[k])) {
                                        count = count + k;
                                        return count;
                                    }
                                }
                                for (int k = 1; k < units.length; k++) {
                                    if (str.equals(units[k])) {
                                        count = count + Integer.valueOf((int) Math.pow(10, k));
                                        return count;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 无法解析时抛出 ArithmeticException
        return 0 / (0 - 0);
    }

    /**
     * 阿拉伯的数字转中文的
     */
    public static String arabNumToSimpChin(Integer numStr3) throws Exception {
        // Null gives "" and 0 gives 零. A negative value throws NumberFormatException when its '-'
        // reaches Integer.valueOf.
        if (numStr3 == null) return "";
        if (numStr3 ==0) return "零";

        // Indexed by a digit's place counted from the right. Places 4 and 8 carry 万 and 亿, and the
        // smaller units repeat within each group of four.
        String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万"};
        String[] chars = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

        char[] array = String.valueOf(numStr3).toCharArray();

        StringBuilder stringBuilder = new StringBuilder();

        int length = array.length;

        for (int i = 0; i < length; i++) {
            int num = Integer.valueOf("" + array[i]);
            boolean isZero = num == 0;
            String unit = units[(length - 1) - i];

            if (!isZero) {
                if (0 == i) {
                    stringBuilder.append(chars[num]).append(unit);
                } else {
                    // A run of zeros before a non-zero digit becomes a single 零: 1005 gives 一千零五.
                    if ('0' == array[i - 1]) {
                        stringBuilder.append("零").append(chars[num]).append(unit);
                    } else {
                        stringBuilder.append(chars[num]).append(unit);
                    }
                }
            } else if (((length - 1) - i) % 4 == 0 && (length - 1) - i > 0) {
                // A zero in the 万 or 亿 place still writes that unit if any of up to three digits
                // before it is non-zero. So 100000 gives 一十万, while 100000000 stays 一亿.
                for (int j = Math.max(0, i - 3); j < i; j++) {
                    if ('0' != array[j]) {
                        stringBuilder.append(unit);
                        break;
                    }
                }
            }
        }
        String wrapStr = stringBuilder.toString();
        // A leading 一十 drops its 一, so 15 reads 十五 and 100000 reads 十万.
        if (wrapStr.length() > 1 && wrapStr.toCharArray()[0] == '一' && wrapStr.toCharArray()[1] == '十') {
            return wrapStr.substring(1);
        } else {
            return wrapStr;
        }
    }
}
