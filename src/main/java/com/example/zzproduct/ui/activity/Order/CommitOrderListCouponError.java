/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * CommitOrderListActivity._lambda$inintCoupontData$10.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CommitOrderListCouponError implements OnError {
    /**
     * Single shared instance, built once in the static block. The private constructor stops any
     * other being made.
     */
    public static final CommitOrderListCouponError INSTANCE;

    private CommitOrderListCouponError() {
    }

    static {
        INSTANCE = new CommitOrderListCouponError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommitOrderListActivity._lambda$inintCoupontData$10(errorInfo);
    }
}
