/*
 * Exposes static error handling from ActivityRegister as an OnError, in the form of one instance
 * that holds nothing.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 注册页面注册接口错误处理
 */
public final class RegisterCheckRegisterErrorHandler implements OnError {
    public static final RegisterCheckRegisterErrorHandler INSTANCE = new RegisterCheckRegisterErrorHandler();

    private RegisterCheckRegisterErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Delegates everything to the activity and passes errorInfo on unchanged, so this class
        // needs no edits when that handling changes.
        ActivityRegister._lambda$checkRegister$8(errorInfo);
    }
}
