/*
 * Stateless OnError callback that passes each error, unchanged, to the static
 * actvityChangeAddress.onDeleteAddressError method.
 */
package com.example.zzproduct.ui.activity.Me;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class ChangeAddressDeleteErrorHandler implements OnError {
    public static final ChangeAddressDeleteErrorHandler INSTANCE = new ChangeAddressDeleteErrorHandler();

    /**
     * Private, so INSTANCE is the only instance; with no fields it can be reused for every call.
     */
    private ChangeAddressDeleteErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo error) {
        actvityChangeAddress.onDeleteAddressError(error);
    }
}
