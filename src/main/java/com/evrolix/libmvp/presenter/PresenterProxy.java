package com.evrolix.libmvp.presenter;

public interface PresenterProxy {

    /**
     * 创建 {@link InjectPresenter} 字段的 presenter 并绑定 view
     */
    void bindPresenter();

    /**
     * 解绑 view，释放 presenter 的订阅
     */
    void unbindPresenter();
}
