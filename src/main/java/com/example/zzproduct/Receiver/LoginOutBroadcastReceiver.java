/*
 * On the logout action it blanks every stored session value, finishes every open activity through
 * ActivityManagerUtils, and opens the login screen. A null intent or any other action is ignored.
 */
package com.example.zzproduct.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.zzproduct.app.AppFlag;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.utils.SPUtils;
import com.evrolix.libutil.ActivityManagerUtils;

/**
 * 退出登录广播（com.zzproduct.loginout）：清除登录信息并打开登录页
 */
public class LoginOutBroadcastReceiver extends BroadcastReceiver {

    /**
     * 登录时保存的会话键
     */
    private static final String[] SESSION_KEYS = {
            Constant.Zafix_Auth,
            Constant.Refresh_Auth,
            Constant.EXPIRES_IN,
            Constant.USER_ID,
            Constant.HAS_VIP,
            Constant.ACCOUNT
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !AppFlag.LOGIN_OUT_ACTION.equals(intent.getAction())) {
            return;
        }
        // Keys are overwritten with empty strings rather than removed. RxHttpManager skips empty
        // values, so later requests go out without the auth header.
        for (String key : SESSION_KEYS) {
            SPUtils.put(key, "");
        }
        ActivityManagerUtils.getInstance().finishAllActivity();
        // A receiver's context is not an activity, so ActivityLogin.start adds the new task flag
        // here.
        ActivityLogin.start(context);
    }
}
