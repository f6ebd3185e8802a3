/*
 * Forwards each ErrorInfo reported through onError to the onClearLoseShopcartError method of the
 * FragmentShopCart supplied at construction.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentShopCartClearLoseShopcartError implements OnError {
    /**
     * The field is final, so a given handler always targets the same fragment.
     */
    private final FragmentShopCart fragment;

    public FragmentShopCartClearLoseShopcartError(FragmentShopCart fragmentShopCart) {
        this.fragment = fragmentShopCart;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onClearLoseShopcartError(errorInfo);
    }
}
