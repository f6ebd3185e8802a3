/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * CommitOrderListActivity._lambda$checkData$8.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CommitOrderListCheckDataError implements OnError {
    /**
     * Single shared instance, built once in the static block. The private constructor stops any
     * other being made.
     */
    public static final CommitOrderListCheckDataError INSTANCE;

    private CommitOrderListCheckDataError() {
    }

    static {
        INSTANCE = new CommitOrderListCheckDataError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommitOrderListActivity._lambda$checkData$8(errorInfo);
    }
}
