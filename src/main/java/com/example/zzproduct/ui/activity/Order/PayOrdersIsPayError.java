/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * PayOrdersActivity._lambda$isPay$12.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class PayOrdersIsPayError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * others.
     */
    public static final PayOrdersIsPayError INSTANCE;

    private PayOrdersIsPayError() {
    }

    static {
        INSTANCE = new PayOrdersIsPayError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PayOrdersActivity._lambda$isPay$12(errorInfo);
    }
}
