// Stand-in for RxLife (not served): written from this app's calls.
// The end of a subscription's life: ON_DESTROY of a LifecycleOwner, or the detach of a View.
// bind() registers a Disposable (on the main thread) and disposes it at once if the owner is
// already destroyed; Binding.release() unregisters it when the stream has ended.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.reactivex.disposables.Disposable;

abstract class Scope {

    interface Binding {
        void release();
    }

    abstract Binding bind(Disposable disposable);

    static Scope of(final LifecycleOwner owner) {
        return new Scope() {
            @Override
            Binding bind(final Disposable disposable) {
                final Lifecycle lifecycle = owner.getLifecycle();
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    disposable.dispose();
                    return NONE;
                }
                final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            disposable.dispose();
                            lifecycle.removeObserver(this);
                        }
                    }
                };
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposable.isDisposed()) {
                            lifecycle.addObserver(observer);
                        }
                    }
                });
                return new Binding() {
                    @Override
                    public void release() {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                lifecycle.removeObserver(observer);
                            }
                        });
                    }
                };
            }
        };
    }

    static Scope of(final View view) {
        return new Scope() {
            @Override
            Binding bind(final Disposable disposable) {
                final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        disposable.dispose();
                        v.removeOnAttachStateChangeListener(this);
                    }
                };
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposable.isDisposed()) {
                            view.addOnAttachStateChangeListener(listener);
                        }
                    }
                });
                return new Binding() {
                    @Override
                    public void release() {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                view.removeOnAttachStateChangeListener(listener);
                            }
                        });
                    }
                };
            }
        };
    }

    private static final Binding NONE = new Binding() {
        @Override
        public void release() {
        }
    };

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
