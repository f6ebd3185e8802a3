/*
 * Regex checks for mobile numbers and passwords; both methods return false for null and require
 * the whole string to match.
 */
package com.example.zzproduct.utils;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class ValidatorUtil {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 登录密码 "6-20位数字或字母或字母跟数字的组合"；支付密码界面只能输入数字且截到 6 位，
     * 所以同一规则在那里就是 "6位数字密码"
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    private ValidatorUtil() {
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        // For example, "abc123" passes, while "abc12" (5 chars) and "abc-123" fail.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
