/*
 * Binds the OnError interface to a static ActivityPhoneLogin method, through a single shared
 * instance with no state.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 手机号登录页面获取验证码接口错误处理
 */
public final class PhoneLoginGetCodeErrorHandler implements OnError {
    public static final PhoneLoginGetCodeErrorHandler INSTANCE = new PhoneLoginGetCodeErrorHandler();

    private PhoneLoginGetCodeErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Forwards the error object as received; the activity method decides the response.
        ActivityPhoneLogin._lambda$getCode$8(errorInfo);
    }
}
