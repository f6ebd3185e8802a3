/*
 * Adapts ActivityLogin's static error handling to the OnError interface through one reusable
 * instance with no fields.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 登录页面校验请求的错误处理
 */
public final class LoginCheckMessageErrorHandler implements OnError {

    public static final LoginCheckMessageErrorHandler INSTANCE = new LoginCheckMessageErrorHandler();

    /**
     * Private, so code outside this class reuses INSTANCE rather than creating copies.
     */
    private LoginCheckMessageErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Hands the error straight to the activity without reading it.
        ActivityLogin._lambda$checkMessage$10(errorInfo);
    }
}
