/*
 * Forwards each ErrorInfo passed to onError to the static FragmentMe.onGetDataError. It holds no
 * state, so it is shared through INSTANCE.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentMeGetDataError implements OnError {
    public static final FragmentMeGetDataError INSTANCE = new FragmentMeGetDataError();

    private FragmentMeGetDataError() {
    }

    public final void onError(ErrorInfo errorInfo) {
        FragmentMe.onGetDataError(errorInfo);
    }
}
