/*
 * Stateless OnError callback that passes each ErrorInfo it receives to the static method
 * CheckLogisticsActivity._lambda$initData$2.
 */
package com.example.zzproduct.ui.activity.Order;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CheckLogisticsInitDataError implements OnError {
    /**
     * Only instance: the private constructor blocks any other, so callers share this object.
     */
    public static final CheckLogisticsInitDataError INSTANCE;

    private CheckLogisticsInitDataError() {
    }

    static {
        INSTANCE = new CheckLogisticsInitDataError();
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        CheckLogisticsActivity._lambda$initData$2(errorInfo);
    }
}
