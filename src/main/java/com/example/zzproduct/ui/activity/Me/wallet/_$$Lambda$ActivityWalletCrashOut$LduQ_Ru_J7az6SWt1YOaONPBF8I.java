/*
 * A stateless OnError handler with one shared instance. It passes each ErrorInfo to
 * ActivityWalletCrashOut._lambda$getAllMoney$11 and rethrows that method's exceptions without
 * wrapping them.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.api.exception.OnError$_CC;

public final class _$$Lambda$ActivityWalletCrashOut$LduQ_Ru_J7az6SWt1YOaONPBF8I implements OnError {
    /**
     * There are no fields, so this one instance is safe to share across subscriptions. The private
     * constructor prevents others.
     */
    public static final _$$Lambda$ActivityWalletCrashOut$LduQ_Ru_J7az6SWt1YOaONPBF8I INSTANCE = new _$$Lambda$ActivityWalletCrashOut$LduQ_Ru_J7az6SWt1YOaONPBF8I();

    private _$$Lambda$ActivityWalletCrashOut$LduQ_Ru_J7az6SWt1YOaONPBF8I() {
    }

    /**
     * Both accept overloads pass this handler and the value to OnError$_CC.$default$accept,
     * leaving only onError to this class.
     */
    public void accept(Object o) throws Exception {
        OnError$_CC.$default$accept(this, o);
    }

    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    public final void onError(ErrorInfo info) {
        try {
            // The catch takes every Throwable so that checked exceptions from the target can still
            // leave through rethrow$ unchanged.
            ActivityWalletCrashOut._lambda$getAllMoney$11(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased and performs no check. The return type lets the call be
        // written after throw even though nothing is ever returned.
        throw (T) thrown;
    }
}
