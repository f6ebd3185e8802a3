/*
 * A stateless OnError handler with a single shared instance. It passes each ErrorInfo to
 * ActivityAddBanCard._lambda$getBankcardList$7, and any exception that method throws reaches the
 * caller unchanged.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.api.exception.OnError$_CC;

public final class _$$Lambda$ActivityAddBanCard$DPwiqvjPyKEKLfofnVszmTDAfEE implements OnError {
    /**
     * The class holds no state, so this one instance is shared by every subscription. The private
     * constructor prevents others from being created.
     */
    public static final _$$Lambda$ActivityAddBanCard$DPwiqvjPyKEKLfofnVszmTDAfEE INSTANCE = new _$$Lambda$ActivityAddBanCard$DPwiqvjPyKEKLfofnVszmTDAfEE();

    private _$$Lambda$ActivityAddBanCard$DPwiqvjPyKEKLfofnVszmTDAfEE() {
    }

    /**
     * Both accept overloads pass this handler and the value to OnError$_CC.$default$accept, so
     * only onError holds this class's own behavior.
     */
    public void accept(Object o) throws Exception {
        OnError$_CC.$default$accept(this, o);
    }

    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    /**
     * Any Throwable from the target, checked or not, is caught and thrown again as itself through
     * rethrow$, never wrapped.
     */
    public final void onError(ErrorInfo info) {
        try {
            ActivityAddBanCard._lambda$getBankcardList$7(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time. The method always throws,
        // and its RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
