/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * CommitOrderActivity._lambda$inintCoupontData$10.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CommitOrderCouponError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final CommitOrderCouponError INSTANCE;

    private CommitOrderCouponError() {
    }

    static {
        INSTANCE = new CommitOrderCouponError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommitOrderActivity._lambda$inintCoupontData$10(errorInfo);
    }
}
