/*
 * Wraps a static ActivityForgetPassword method as an OnError, so the activity's handling can be
 * passed in as one reusable object.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 忘记密码页面获取验证码接口错误处理
 */
public final class ForgetPasswordGetCodeErrorHandler implements OnError {
    /**
     * Holds no state, so this one instance can serve every request that takes it.
     */
    public static final ForgetPasswordGetCodeErrorHandler INSTANCE = new ForgetPasswordGetCodeErrorHandler();

    private ForgetPasswordGetCodeErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        ActivityForgetPassword._lambda$getCode$8(errorInfo);
    }
}
