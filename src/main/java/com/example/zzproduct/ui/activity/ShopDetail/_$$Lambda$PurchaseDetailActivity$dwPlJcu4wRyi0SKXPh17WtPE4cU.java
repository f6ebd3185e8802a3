/*
 * Adapts the OnError callback so that errors during data setup reach a static handler on
 * PurchaseDetailActivity.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class _$$Lambda$PurchaseDetailActivity$dwPlJcu4wRyi0SKXPh17WtPE4cU implements OnError {
    /**
     * The class keeps no state, so this single shared instance is reused.
     */
    public static final _$$Lambda$PurchaseDetailActivity$dwPlJcu4wRyi0SKXPh17WtPE4cU INSTANCE = new _$$Lambda$PurchaseDetailActivity$dwPlJcu4wRyi0SKXPh17WtPE4cU();

    private _$$Lambda$PurchaseDetailActivity$dwPlJcu4wRyi0SKXPh17WtPE4cU() {
    }

    /**
     * Passes errorInfo on unchanged and returns nothing.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PurchaseDetailActivity._lambda$initData$42(errorInfo);
    }
}
