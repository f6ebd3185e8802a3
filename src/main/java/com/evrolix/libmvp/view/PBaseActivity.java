/*
 * Activity template that binds presenters before setting the layout and then calls the init hooks
 * in a fixed order, so presenters are attached when any hook runs. onDestroy detaches them.
 */
package com.evrolix.libmvp.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evrolix.libmvp.presenter.PresenterProxy;
import com.evrolix.libmvp.presenter.PresenterProxyImp;

/**
 * 基础 Activity 模板：
 * onCreate → 绑定 {@link com.evrolix.libmvp.presenter.InjectPresenter} presenter → setContentView(getLayoutId())
 * → initVariables(savedInstanceState) → initView() → initListener() → loadData()；onDestroy 解绑 presenter
 */
public abstract class PBaseActivity extends AppCompatActivity {

    private PresenterProxy mPresenterProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenterProxy = new PresenterProxyImp<>(this);
        // Presenter fields are filled and attached here, before any subclass hook can use them.
        mPresenterProxy.bindPresenter();
        // A layout id of 0 skips setContentView, leaving the subclass to set its content itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initVariables(savedInstanceState);
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenterProxy != null) {
            // For a BasePresenter this disposes its subscriptions and nulls its view, so callbacks
            // arriving later must handle a missing view.
            mPresenterProxy.unbindPresenter();
        }
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 布局已设置；初始化变量（参数为 onCreate 的 savedInstanceState）
     */
    public void initVariables(Bundle savedInstanceState) {
    }

    /**
     * 初始化视图
     */
    public void initView() {
    }

    /**
     * 设置监听
     */
    public void initListener() {
    }

    /**
     * 加载数据（presenter 已绑定）
     */
    public void loadData() {
    }
}
