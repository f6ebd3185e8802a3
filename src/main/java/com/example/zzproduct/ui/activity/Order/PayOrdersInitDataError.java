/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * PayOrdersActivity._lambda$initData$1.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class PayOrdersInitDataError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final PayOrdersInitDataError INSTANCE;

    private PayOrdersInitDataError() {
    }

    static {
        INSTANCE = new PayOrdersInitDataError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PayOrdersActivity._lambda$initData$1(errorInfo);
    }
}
