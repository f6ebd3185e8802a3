/*
 * Exposes a static ActivityNewPassword method as an OnError, as one stateless instance that
 * callers share.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 新密码页面提交数据的错误处理
 */
public final class NewPasswordCheckDataErrorHandler implements OnError {
    public static final NewPasswordCheckDataErrorHandler INSTANCE = new NewPasswordCheckDataErrorHandler();

    private NewPasswordCheckDataErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Forwards errorInfo untouched; changing how this error is handled means editing the
        // activity method, not this class.
        ActivityNewPassword._lambda$checkData$7(errorInfo);
    }
}
