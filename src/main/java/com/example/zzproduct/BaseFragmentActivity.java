package com.example.zzproduct;

/**
 * 承载 Fragment 的基础Activity（MainActivity、ShopCartActivity），与 BaseActivity 同样的生命周期钩子
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
