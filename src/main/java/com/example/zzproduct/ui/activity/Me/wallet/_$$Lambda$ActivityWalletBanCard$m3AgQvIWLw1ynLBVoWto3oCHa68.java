/*
 * A stateless OnError handler with one shared instance. It hands each ErrorInfo to
 * ActivityWalletBanCard._lambda$cancelBankcard$6 and lets any exception from it propagate
 * unwrapped.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.api.exception.OnError$_CC;

public final class _$$Lambda$ActivityWalletBanCard$m3AgQvIWLw1ynLBVoWto3oCHa68 implements OnError {
    /**
     * The single instance is enough because the class has no fields. The private constructor stops
     * further instances.
     */
    public static final _$$Lambda$ActivityWalletBanCard$m3AgQvIWLw1ynLBVoWto3oCHa68 INSTANCE = new _$$Lambda$ActivityWalletBanCard$m3AgQvIWLw1ynLBVoWto3oCHa68();

    private _$$Lambda$ActivityWalletBanCard$m3AgQvIWLw1ynLBVoWto3oCHa68() {
    }

    /**
     * Both accept overloads delegate to OnError$_CC.$default$accept, passing this handler, so
     * onError is the only behavior defined here.
     */
    public void accept(Object o) throws Exception {
        OnError$_CC.$default$accept(this, o);
    }

    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    public final void onError(ErrorInfo info) {
        try {
            // Whatever the target throws is caught as Throwable and rethrown through rethrow$ as
            // the same object.
            ActivityWalletBanCard._lambda$cancelBankcard$6(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast performs no check, so any Throwable passes through. The RuntimeException
        // return type exists only so the call can sit after throw.
        throw (T) thrown;
    }
}
