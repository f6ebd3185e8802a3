/*
 * Stateless OnError callback that hands each error, unchanged, to the static
 * CategoryActivity.onGetDataError method.
 */
package com.example.zzproduct.ui.activity.Me;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;

public final class CategoryGetDataErrorHandler implements OnError {
    public static final CategoryGetDataErrorHandler INSTANCE = new CategoryGetDataErrorHandler();

    /**
     * Private, so INSTANCE stays the only instance; having no fields, it can be shared by every
     * request.
     */
    private CategoryGetDataErrorHandler() {
    }

    @Override
    public final void onError(ErrorInfo error) {
        CategoryActivity.onGetDataError(error);
    }
}
