// Stand-in for RxLife (not served): written from this app's calls.
// What RxLife.as / asOnMain give to Observable.as(...): turns the Observable into an ObservableLife.
package com.rxjava.rxlife;

import io.reactivex.ObservableConverter;

public interface RxConverter<T> extends ObservableConverter<T, ObservableLife<T>> {
}
