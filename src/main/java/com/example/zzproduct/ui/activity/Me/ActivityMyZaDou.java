/*
 * Shows the user's pea balance from the wallet endpoint and links to the recharge and detail
 * screens. initData loads the balance, and a RefreshMe event on RxBus runs initData again so the
 * figure updates.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的咋豆：余额，充值，明细
 */
public class ActivityMyZaDou extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    TextView tv_zadou;
    TextView tv_zadou_rechage;
    TextView tv_zadou_detail;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMyZaDou.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_za_dou;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_zadou = findViewById(R.id.tv_zadou);
        tv_zadou_rechage = findViewById(R.id.tv_zadou_rechage);
        tv_zadou_detail = findViewById(R.id.tv_zadou_detail);
        tv_title.setText("我的咋豆");
    }

    @Override
    public void initData() {
        super.initData();
        // Runs whenever initData is called, both at first load and on each RefreshMe event.
        RxHttp.get("/zwx-payment/bizuserwallet/app/detail")
                .asObject(BizuserwalletBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Zero is shown as the literal "0"; any other value is divided by 100
                        // before display.
                        tv_zadou.setText(bean.getData().getPeas() == 0 ? "0" : String.valueOf(bean.getData().getPeas() / 100));
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    @Override
    public void initDisable() {
        // The RxBus subscription goes through addDisposable together with the click subscriptions.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_zadou_rechage).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> start(getSupportActivity(), ActivityZaDouRechage.class)),
                RxView.clicks(tv_zadou_detail).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityZaDouDetail.start(getSupportActivity())),
                //充值成功后刷新
                RxBus.getDefault().toObservable(RefreshMe.class).subscribe(refreshMe -> initData()));
    }
}
