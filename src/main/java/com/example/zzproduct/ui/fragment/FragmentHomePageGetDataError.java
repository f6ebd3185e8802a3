/*
 * Adapts an OnError callback to one FragmentHomePage, forwarding each reported ErrorInfo unchanged
 * to that fragment's onGetDataError method.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentHomePageGetDataError implements OnError {
    /**
     * Set once in the constructor, so every error this handler receives goes to the same fragment.
     */
    private final FragmentHomePage fragment;

    public FragmentHomePageGetDataError(FragmentHomePage fragmentHomePage) {
        this.fragment = fragmentHomePage;
    }

    public final void onError(ErrorInfo errorInfo) {
        this.fragment.onGetDataError(errorInfo);
    }
}
