/*
 * Shows the amount paid. start() launches the page with price and orderId extras, and initView
 * writes the price into tv_price. initDisable wires throttled clicks for going back, returning
 * home and opening the order detail. The view fields must already be bound before initView and
 * initDisable touch them.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.evrolix.libutil.ActivityManagerUtils;

import java.util.concurrent.TimeUnit;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_price; // 支付金额
    TextView tv_goto_homepage;
    TextView tv_orders_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void initView() {
        // If no "price" extra was put in the Intent, getStringExtra returns null and the TextView
        // shows empty text.
        tv_price.setText(getIntent().getStringExtra("price"));
    }

    @Override
    public void initDisable() {
        // throttleFirst(1, SECONDS) lets the first click through and drops further clicks for one
        // second, so a double tap does not open a page twice. The three subscriptions are handed
        // to addDisposable.
        addDisposable(
        RxView.clicks(iv_back).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> finish()),
        RxView.clicks(tv_goto_homepage).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Finishes the activities tracked by ActivityManagerUtils before opening
                    // MainActivity with 0.
                    ActivityManagerUtils.getInstance().finishAllActivity();
                    MainActivity.start(PaySuccessActivity.this,0);
                }),
        RxView.clicks(tv_orders_detail).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> OrdersDetailActivity.start(PaySuccessActivity.this, getIntent().getStringExtra("orderId")))
        );
    }

    /**
     * pageSubmitClass chooses the activity that is actually started. The price and orderId extras
     * are read back by initView and by the order-detail click.
     */
    public static void start(Context context, Class pageSubmitClass, String price, String orderId) {
        Intent it = new Intent(context, pageSubmitClass);
        it.putExtra("price", price);
        it.putExtra("orderId", orderId);
        context.startActivity(it);
    }

}
