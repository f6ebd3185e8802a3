/*
 * A single-instance OnError handler without state. Each ErrorInfo goes to
 * ActivityWalletCrashOut._lambda$initData$15, and any exception it raises reaches the caller as
 * the same object.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.api.exception.OnError$_CC;

public final class _$$Lambda$ActivityWalletCrashOut$WXzqUdmlTQOqRp23AYAU3JtzXJE implements OnError {
    /**
     * This shared instance is the only one, since the constructor is private and the class has no
     * fields.
     */
    public static final _$$Lambda$ActivityWalletCrashOut$WXzqUdmlTQOqRp23AYAU3JtzXJE INSTANCE = new _$$Lambda$ActivityWalletCrashOut$WXzqUdmlTQOqRp23AYAU3JtzXJE();

    private _$$Lambda$ActivityWalletCrashOut$WXzqUdmlTQOqRp23AYAU3JtzXJE() {
    }

    /**
     * Both accept overloads defer to OnError$_CC.$default$accept with this handler, so onError is
     * the only behavior defined in this class.
     */
    public void accept(Object o) throws Exception {
        OnError$_CC.$default$accept(this, o);
    }

    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    public final void onError(ErrorInfo info) {
        try {
            // Exceptions from the target, checked or unchecked, are caught here and passed on
            // through rethrow$ without a wrapper.
            ActivityWalletCrashOut._lambda$initData$15(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because T is erased, the original Throwable is thrown with no cast check. The declared
        // RuntimeException result is never produced.
        throw (T) thrown;
    }
}
