/*
 * Adapts the OnError callback so that errors from adding to the shopping cart reach a static
 * handler on PurchaseDetailActivity.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class _$$Lambda$PurchaseDetailActivity$0u27byfv_RCDHpvejzI_FMxdxkU implements OnError {
    /**
     * The class keeps no state, so this single shared instance is reused.
     */
    public static final _$$Lambda$PurchaseDetailActivity$0u27byfv_RCDHpvejzI_FMxdxkU INSTANCE = new _$$Lambda$PurchaseDetailActivity$0u27byfv_RCDHpvejzI_FMxdxkU();

    private _$$Lambda$PurchaseDetailActivity$0u27byfv_RCDHpvejzI_FMxdxkU() {
    }

    /**
     * Passes errorInfo on unchanged and returns nothing.
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PurchaseDetailActivity._lambda$addShopCard$39(errorInfo);
    }
}
