/*
 * Connects OnError to a static ActivityRegister method, giving callers one stateless instance to
 * reuse.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 注册页面登录接口错误处理
 */
public final class RegisterLoginErrorHandler implements OnError {
    public static final RegisterLoginErrorHandler INSTANCE = new RegisterLoginErrorHandler();

    private RegisterLoginErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Hands the error straight to the activity method; no logic of its own sits here.
        ActivityRegister._lambda$login$10(errorInfo);
    }
}
