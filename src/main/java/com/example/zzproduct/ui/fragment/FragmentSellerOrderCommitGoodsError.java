/*
 * Routes each reported ErrorInfo to the static FragmentSellerOrder.onCommitGoodsError.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentSellerOrderCommitGoodsError implements OnError {
    /**
     * The class has no fields, so a single shared instance suffices, and the private constructor
     * keeps outside code from creating others.
     */
    public static final FragmentSellerOrderCommitGoodsError INSTANCE = new FragmentSellerOrderCommitGoodsError();

    private FragmentSellerOrderCommitGoodsError() {
    }

    public final void onError(ErrorInfo errorInfo) {
        FragmentSellerOrder.onCommitGoodsError(errorInfo);
    }
}
