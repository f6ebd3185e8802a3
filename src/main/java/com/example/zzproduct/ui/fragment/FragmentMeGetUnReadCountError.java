/*
 * Routes each reported ErrorInfo to the static FragmentMe.onGetUnReadCountError.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentMeGetUnReadCountError implements OnError {
    public static final FragmentMeGetUnReadCountError INSTANCE = new FragmentMeGetUnReadCountError();

    /**
     * Private, so callers use the shared INSTANCE. One instance is enough because the class keeps
     * no fields.
     */
    private FragmentMeGetUnReadCountError() {
    }

    public final void onError(ErrorInfo errorInfo) {
        FragmentMe.onGetUnReadCountError(errorInfo);
    }
}
