/*
 * Adapts the OnError callback so that errors from fetching coupons reach a static handler on
 * PurchaseDetailActivity.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class _$$Lambda$PurchaseDetailActivity$5nm4vhRbpVWlI2e1uWYQC9ynqQM implements OnError {
    /**
     * The class keeps no state, so this single shared instance is reused.
     */
    public static final _$$Lambda$PurchaseDetailActivity$5nm4vhRbpVWlI2e1uWYQC9ynqQM INSTANCE = new _$$Lambda$PurchaseDetailActivity$5nm4vhRbpVWlI2e1uWYQC9ynqQM();

    private _$$Lambda$PurchaseDetailActivity$5nm4vhRbpVWlI2e1uWYQC9ynqQM() {
    }

    /**
     * Passes errorInfo on unchanged and returns nothing.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PurchaseDetailActivity._lambda$getCoupont$31(errorInfo);
    }
}
