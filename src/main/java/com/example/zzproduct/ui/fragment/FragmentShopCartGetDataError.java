/*
 * Passes each ErrorInfo it receives to the onGetDataError method of its FragmentShopCart, which is
 * fixed when the handler is built.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentShopCartGetDataError implements OnError {
    /**
     * The field is final, so the target fragment cannot change after construction.
     */
    private final FragmentShopCart fragment;

    public FragmentShopCartGetDataError(FragmentShopCart fragmentShopCart) {
        this.fragment = fragmentShopCart;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onGetDataError(errorInfo);
    }
}
