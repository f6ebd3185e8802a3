/*
 * A single-instance OnError handler with no state. Each ErrorInfo goes to
 * ActivityMyWallet._lambda$initData$6, and exceptions from that method reach the caller as they
 * were thrown.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.api.exception.OnError$_CC;

public final class _$$Lambda$ActivityMyWallet$f8kiDvOec_pS7LeIJHd1y4C8aoM implements OnError {
    /**
     * The private constructor keeps this shared instance the only one.
     */
    public static final _$$Lambda$ActivityMyWallet$f8kiDvOec_pS7LeIJHd1y4C8aoM INSTANCE = new _$$Lambda$ActivityMyWallet$f8kiDvOec_pS7LeIJHd1y4C8aoM();

    private _$$Lambda$ActivityMyWallet$f8kiDvOec_pS7LeIJHd1y4C8aoM() {
    }

    /**
     * Both accept overloads defer to OnError$_CC.$default$accept, passing this handler along with
     * the value.
     */
    public void accept(Object o) throws Exception {
        OnError$_CC.$default$accept(this, o);
    }

    public void accept(Throwable e) throws Exception {
        OnError$_CC.$default$accept(this, e);
    }

    public final void onError(ErrorInfo info) {
        try {
            // A checked exception from the target leaves through rethrow$ without being wrapped.
            ActivityMyWallet._lambda$initData$6(info);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at run time, and the declared return value is never
        // produced.
        throw (T) thrown;
    }
}
