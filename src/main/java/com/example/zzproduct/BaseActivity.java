/*
 * Base for screens. onCreate sets the layout from getLayoutId, binds views, then runs initView,
 * initData and initDisable in that order, so data loading can use the views and listeners are
 * wired last. Subscriptions passed to addDisposable are held in one composite that onDestroy
 * disposes. The static start helpers build the launch intent, and one of them adds a "data" string
 * extra.
 */
package com.example.zzproduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础Activity：setContentView(getLayoutId()) → 绑定控件 → initView() → initData() → initDisable()
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // ButterKnife 7 找到提交的 X$$ViewBinder；没有的类什么也不绑定
        ButterKnife.bind(this);
        initView();
        initData();
        initDisable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops click and request subscriptions from firing into a destroyed
        // screen, and RxJava disposes anything added to an already disposed composite at once.
        dispose();
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public void initView() {
    }

    /**
     * 加载数据
     */
    public void initData() {
    }

    /**
     * 注册点击等事件（Disposable 交给 addDisposable）
     */
    public void initDisable() {
    }

    public void addDisposable(Disposable... disposable) {
        compositeDisposable.addAll(disposable);
    }

    public void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public BaseActivity getSupportActivity() {
        return this;
    }

    public static void start(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    public static void start(Context context, Class<?> cls, String data) {
        Intent intent = newIntent(context, cls);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    private static Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity, such as a receiver or the application, needs the new
        // task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
