/*
 * Binds an OnError callback to one FragmentSellerOrder and forwards each ErrorInfo to that
 * fragment's onRequestDataError method.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentSellerOrderRequestDataError implements OnError {
    /**
     * Set once in the constructor, so errors always reach the fragment this handler was built
     * with.
     */
    private final FragmentSellerOrder fragment;

    public FragmentSellerOrderRequestDataError(FragmentSellerOrder fragmentSellerOrder) {
        this.fragment = fragmentSellerOrder;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onRequestDataError(errorInfo);
    }
}
