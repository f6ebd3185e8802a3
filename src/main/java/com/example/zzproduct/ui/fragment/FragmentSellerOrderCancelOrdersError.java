/*
 * Forwards each ErrorInfo to the static FragmentSellerOrder.onCancelOrdersError, so one stateless
 * INSTANCE can serve every caller.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentSellerOrderCancelOrdersError implements OnError {
    public static final FragmentSellerOrderCancelOrdersError INSTANCE = new FragmentSellerOrderCancelOrdersError();

    private FragmentSellerOrderCancelOrdersError() {
    }

    /**
     * The error object is passed through as is, without inspection.
     */
    public final void onError(ErrorInfo errorInfo) {
        FragmentSellerOrder.onCancelOrdersError(errorInfo);
    }
}
