/*
 * Stateless OnError callback that forwards each error, unchanged, to the static
 * actvityChangeAddress.onUpdateAddressError method.
 */
package com.example.zzproduct.ui.activity.Me;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class ChangeAddressUpdateErrorHandler implements OnError {
    public static final ChangeAddressUpdateErrorHandler INSTANCE = new ChangeAddressUpdateErrorHandler();

    /**
     * Private, so INSTANCE is the sole instance; holding no state, it can be reused across calls.
     */
    private ChangeAddressUpdateErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo error) {
        actvityChangeAddress.onUpdateAddressError(error);
    }
}
