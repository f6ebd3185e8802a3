/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * PayOrdersActivity._lambda$payWebChat$18.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class PayOrdersPayWebChatError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final PayOrdersPayWebChatError INSTANCE;

    private PayOrdersPayWebChatError() {
    }

    static {
        INSTANCE = new PayOrdersPayWebChatError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PayOrdersActivity._lambda$payWebChat$18(errorInfo);
    }
}
