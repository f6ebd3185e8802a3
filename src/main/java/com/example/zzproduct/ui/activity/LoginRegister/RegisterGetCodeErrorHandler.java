/*
 * Makes a static ActivityRegister method usable as an OnError, through one shared instance without
 * fields.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 注册页面获取验证码接口错误处理
 */
public final class RegisterGetCodeErrorHandler implements OnError {
    public static final RegisterGetCodeErrorHandler INSTANCE = new RegisterGetCodeErrorHandler();

    private RegisterGetCodeErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Forwards errorInfo untouched; the activity method decides what the user sees.
        ActivityRegister._lambda$getCode$6(errorInfo);
    }
}
