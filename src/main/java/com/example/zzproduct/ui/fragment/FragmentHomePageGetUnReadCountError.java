/*
 * Forwards each ErrorInfo to the static FragmentHomePage.onGetUnReadCountError, so no fragment
 * instance is needed.
 */
package com.example.zzproduct.ui.fragment;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class FragmentHomePageGetUnReadCountError implements OnError {
    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    public static final FragmentHomePageGetUnReadCountError INSTANCE = new FragmentHomePageGetUnReadCountError();

    private FragmentHomePageGetUnReadCountError() {
    }

    public final void onError(ErrorInfo errorInfo) {
        FragmentHomePage.onGetUnReadCountError(errorInfo);
    }
}
