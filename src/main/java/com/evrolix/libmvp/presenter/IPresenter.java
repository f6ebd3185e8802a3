package com.evrolix.libmvp.presenter;

/**
 * presenter 与 view 的绑定协议，{@link PresenterProxyImp} 借此连接和断开 view
 */
public interface IPresenter<V> {

    void attachView(V view);

    void detachView();
}
