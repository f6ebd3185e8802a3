/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * OrdersDetailActivity._lambda$initData$10.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class OrdersDetailInitDataError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final OrdersDetailInitDataError INSTANCE;

    private OrdersDetailInitDataError() {
    }

    static {
        INSTANCE = new OrdersDetailInitDataError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        OrdersDetailActivity._lambda$initData$10(errorInfo);
    }
}
