/*
 * Forwards each reported ErrorInfo, unchanged, to the onDeleteShopError method of the
 * FragmentShopCart given to the constructor.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentShopCartDeleteShopError implements OnError {
    private final FragmentShopCart fragment;

    public FragmentShopCartDeleteShopError(FragmentShopCart fragmentShopCart) {
        this.fragment = fragmentShopCart;
    }

    /**
     * A fragment instance is required here because onDeleteShopError is called on the object, not
     * statically.
     */
    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onDeleteShopError(errorInfo);
    }
}
