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
 * 承载 Fragment 的基础Activity，与 BaseActivity 同样的生命周期钩子
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        initDisable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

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

    public BaseFragmentActivity getSupportActivity() {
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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
