/*
 * Hosts the shopping-cart fragment in a layout without a title bar. start launches the screen from
 * a Context, initView places a new FragmentShopCart into the R.id.res_fly container through a
 * FragmentTransactionManager, and onDestroy detaches that manager.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.content.Context;
import android.content.Intent;

import com.example.zzproduct.BaseFragmentActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.evrolix.appbase.presenter.manager.FragmentTransactionManager;

public class ShopCartActivity extends BaseFragmentActivity {
    private FragmentTransactionManager mTransactionManager;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ShopCartActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void initView() {
        mTransactionManager = FragmentTransactionManager.getInstance(this);
        FragmentShopCart fragmentShopCart = FragmentShopCart.newInstance();
        // The fragment's class name is passed as the tag, so the manager can find this fragment
        // again by it.
        mTransactionManager.switchFragment(fragmentShopCart, R.id.res_fly, fragmentShopCart.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers teardown when initView never ran.
        if (mTransactionManager != null) {
            mTransactionManager.detach();
        }
        dispose();
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_activity_fragment_no_bar;
    }

    @Override
    public void initDisable() {

    }

}
