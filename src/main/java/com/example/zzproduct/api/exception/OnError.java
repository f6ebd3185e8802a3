/*
 * Adapts an RxJava Throwable consumer so implementers receive each error wrapped in ErrorInfo.
 */
package com.example.zzproduct.api.exception;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable e) throws Exception {
        onError(new ErrorInfo(e));
    }

    void onError(ErrorInfo error) throws Exception;
}
