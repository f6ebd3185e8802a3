/*
 * Adapts the OnError callback so that errors from showing coupons reach a static handler on
 * PurchaseDetailActivity.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class _$$Lambda$PurchaseDetailActivity$wwwZKv6kNZ9et2XXzWUz2yT3vug implements OnError {
    /**
     * The class keeps no state, so this single shared instance is reused.
     */
    public static final _$$Lambda$PurchaseDetailActivity$wwwZKv6kNZ9et2XXzWUz2yT3vug INSTANCE = new _$$Lambda$PurchaseDetailActivity$wwwZKv6kNZ9et2XXzWUz2yT3vug();

    private _$$Lambda$PurchaseDetailActivity$wwwZKv6kNZ9et2XXzWUz2yT3vug() {
    }

    /**
     * Passes errorInfo on unchanged and returns nothing.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PurchaseDetailActivity._lambda$showCoupont$29(errorInfo);
    }
}
