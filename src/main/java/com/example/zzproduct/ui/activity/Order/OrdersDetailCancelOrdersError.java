/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * OrdersDetailActivity._lambda$cancelOrders$13.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class OrdersDetailCancelOrdersError implements OnError {
    /**
     * Single shared instance, built once in the static block. The private constructor stops any
     * other being made.
     */
    public static final OrdersDetailCancelOrdersError INSTANCE;

    private OrdersDetailCancelOrdersError() {
    }

    static {
        INSTANCE = new OrdersDetailCancelOrdersError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        OrdersDetailActivity._lambda$cancelOrders$13(errorInfo);
    }
}
