/*
 * Base presenter that holds its view between attachView and detachView. It collects Rx
 * subscriptions through addDisposable so that detaching disposes all of them at once.
 */
package com.evrolix.appbase.presenter;

import com.evrolix.appbase.view.widget.statusview.StatusView;
import com.evrolix.libmvp.presenter.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础 presenter：由 {@link com.evrolix.libmvp.presenter.PresenterProxyImp} 创建并绑定 mView；
 * 收集订阅，解绑时取消
 */
public class BasePresenter<V extends StatusView, M extends BaseImp> implements IPresenter<V> {

    /**
     * Null after detachView, so code that runs in a late callback has to check it before use.
     */
    protected V mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // clear disposes every added subscription but leaves the container usable, so the
        // presenter can be attached again and add new ones.
        mCompositeDisposable.clear();
        mView = null;
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
