// Stand-in for RxLife (not served): written from this app's calls.
// Binds an RxJava 2 Observable to a scope: the subscription is disposed when the LifecycleOwner
// (support 27 activity / fragment) reaches ON_DESTROY, or when the View is detached from its window.
// asOnMain also delivers the results on the main thread (AndroidSchedulers.mainThread()); as does
// not switch threads.
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import io.reactivex.Observable;

public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return converter(Scope.of(owner), false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return converter(Scope.of(owner), true);
    }

    public static <T> RxConverter<T> asOnMain(View view) {
        return converter(Scope.of(view), true);
    }

    private static <T> RxConverter<T> converter(final Scope scope, final boolean onMain) {
        return new RxConverter<T>() {
            @Override
            public ObservableLife<T> apply(Observable<T> upstream) {
                return new ObservableLife<>(upstream, scope, onMain);
            }
        };
    }
}
