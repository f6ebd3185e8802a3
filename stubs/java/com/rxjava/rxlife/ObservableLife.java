// Stand-in for RxLife (not served): written from this app's calls.
// An Observable bound to a Scope (see RxLife): subscribe(...) subscribes on the calling thread,
// receives on the main thread when made by asOnMain, and is disposed when the scope ends.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Scope scope;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, Scope scope, boolean onMain) {
        this.upstream = upstream;
        this.scope = scope;
        this.onMain = onMain;
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    public Disposable subscribe(Consumer<? super T> onNext, final Consumer<? super Throwable> onError) {
        final Scope.Binding[] binding = new Scope.Binding[1];
        LambdaObserver<T> observer = new LambdaObserver<T>(onNext, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                binding[0].release();
                onError.accept(e);
            }
        }, new Action() {
            @Override
            public void run() {
                binding[0].release();
            }
        }, Functions.emptyConsumer());
        binding[0] = scope.bind(observer);
        if (observer.isDisposed()) {
            return observer;
        }
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        source.subscribe(observer);
        return observer;
    }
}
