/*
 * Stateless OnError callback that forwards every ErrorInfo to the static method
 * CommitOrderActivity._lambda$checkData$13.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CommitOrderCheckDataError implements OnError {
    /**
     * Single shared instance, created once in the static block. The private constructor prevents
     * any other.
     */
    public static final CommitOrderCheckDataError INSTANCE;

    private CommitOrderCheckDataError() {
    }

    static {
        INSTANCE = new CommitOrderCheckDataError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CommitOrderActivity._lambda$checkData$13(errorInfo);
    }
}
