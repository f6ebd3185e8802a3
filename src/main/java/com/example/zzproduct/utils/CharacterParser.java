/*
 * Converts Chinese text to lowercase pinyin initials for a letter index. letterOf first checks a
 * small table of characters outside GB2312's level-1 block. Otherwise it encodes the character as
 * GB2312 and finds which letter's code range contains it, using boundaries built lazily from
 * FIRST_CHARS. getSelling applies this to every non-ASCII character and keeps any character it
 * cannot map.
 */
package com.example.zzproduct.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（城市列表的字母索引用）。
 * GB2312 一级汉字按拼音排列：取其区位码落在哪个字母的区间；
 * 二级汉字（按部首排列）中城市名首字用到的几个查下表。
 * 非汉字原样保留。
 */
public class CharacterParser {

    /**
     * Shares its index with FIRST_CHARS; it has 23 letters because no pinyin syllable starts with
     * i, u or v.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /** 每个字母在 GB2312 一级汉字中的第一个字 */
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /** GB2312 一级汉字的最后一个字 "座" 之后是二级汉字 */
    private static final int LEVEL1_END = 0xD7F9;
    /** 城市名中的二级汉字：字与首字母 */
    private static final String LEVEL2_CHARS = "衢亳濮漯儋泸";
    /**
     * Position i is the initial of character i in LEVEL2_CHARS, so the two strings must stay the
     * same length.
     */
    private static final String LEVEL2_LETTERS = "qbpldl";

    private static int[] boundaries;

    /**
     * Built once on first use; synchronized so that two threads arriving together neither both
     * fill the array nor see it half built.
     */
    private static synchronized int[] boundaries() {
        if (boundaries == null) {
            int[] codes = new int[FIRST_CHARS.length()];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = gbCode(FIRST_CHARS.charAt(i));
            }
            boundaries = codes;
        }
        return boundaries;
    }

    private static int gbCode(char c) {
        try {
            // GB2312 encodes a Chinese character in two bytes; an ASCII character, or one the
            // charset cannot map, comes back as a single byte, which gives -1.
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return -1;
            }
            // The two bytes form one big-endian int, so codes can be compared as plain numbers.
            return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }

    private static String letterOf(char c) {
        int l2 = LEVEL2_CHARS.indexOf(c);
        if (l2 >= 0) {
            return String.valueOf(LEVEL2_LETTERS.charAt(l2));
        }
        int code = gbCode(c);
        int[] codes = boundaries();
        // Codes below the first boundary or past the level-1 end get no initial; -1 from gbCode is
        // always below, so unmappable characters drop out here too.
        if (code < codes[0] || code > LEVEL1_END) {
            return null;
        }
        // Scanning from the top returns the letter of the highest boundary that is not above the
        // code, because the boundaries rise with the letters; a code between the 'b' and 'c'
        // boundaries gives "b".
        for (int i = codes.length - 1; i >= 0; i--) {
            if (code >= codes[i]) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return null;
    }

    /**
     * 每个汉字换成其拼音首字母（小写），其他字符不变，如 "北京市" → "bjs"
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Only characters above 127 are looked up; ASCII letters, digits and symbols pass
            // through unchanged.
            String letter = c > 127 ? letterOf(c) : null;
            buffer.append(letter != null ? letter : String.valueOf(c));
        }
        return buffer.toString();
    }
}
