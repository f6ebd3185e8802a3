/*
 * Turns a static ActivityPhoneLogin method into an OnError callback, exposed through one instance
 * that has no fields.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

/**
 * 手机号登录页面校验数据的错误处理
 */
public final class PhoneLoginCheckDataErrorHandler implements OnError {
    public static final PhoneLoginCheckDataErrorHandler INSTANCE = new PhoneLoginCheckDataErrorHandler();

    private PhoneLoginCheckDataErrorHandler() {
    }

    @Override // com.example.zzproduct.api.exception.OnError
    public final void onError(ErrorInfo errorInfo) {
        // Performs no checks of its own; it delegates the whole error to the activity.
        ActivityPhoneLogin._lambda$checkData$6(errorInfo);
    }
}
