/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * PayOrdersActivity._lambda$payNormal$20.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class PayOrdersPayNormalError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final PayOrdersPayNormalError INSTANCE;

    private PayOrdersPayNormalError() {
    }

    static {
        INSTANCE = new PayOrdersPayNormalError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PayOrdersActivity._lambda$payNormal$20(errorInfo);
    }
}
