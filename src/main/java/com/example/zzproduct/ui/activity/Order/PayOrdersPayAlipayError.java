/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * PayOrdersActivity._lambda$payAlipay$16.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class PayOrdersPayAlipayError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final PayOrdersPayAlipayError INSTANCE;

    private PayOrdersPayAlipayError() {
    }

    static {
        INSTANCE = new PayOrdersPayAlipayError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PayOrdersActivity._lambda$payAlipay$16(errorInfo);
    }
}
