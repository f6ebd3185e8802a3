/*
 * Routes OnError callbacks to a static method on ActivityForgetPassword, through one shared
 * stateless instance that can be passed wherever an OnError is expected.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 忘记密码页面验证验证码接口错误处理
 */
public final class ForgetPasswordCheckCodeErrorHandler implements OnError {
    public static final ForgetPasswordCheckCodeErrorHandler INSTANCE = new ForgetPasswordCheckCodeErrorHandler();

    private ForgetPasswordCheckCodeErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Passes errorInfo on unchanged; any handling lives in the activity method.
        ActivityForgetPassword._lambda$checkCode$6(errorInfo);
    }
}
