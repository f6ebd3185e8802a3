/*
 * Subclass of PasswordView whose two constructors both end in the parent constructor with false as
 * its third argument.
 */
package com.example.zzproduct.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支付密码输入（不显示金额）：取消/确定、6 位密码框与数字键盘
 */
public class PasswordView2 extends PasswordView {

    public PasswordView2(Context context) {
        this(context, null);
    }

    public PasswordView2(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
