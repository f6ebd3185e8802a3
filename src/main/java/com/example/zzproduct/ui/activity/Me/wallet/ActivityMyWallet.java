/*
 * Shows the wallet balance and links to the bank card and balance detail screens. The balance is
 * fetched once when the screen sets up its data and is not refreshed on return from the other
 * screens. The back button, bank card row and detail row are click-throttled.
 */
package com.example.zzproduct.ui.activity.Me.wallet;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BizuserwalletBean;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的钱包：余额，银行卡，余额明细
 */
public class ActivityMyWallet extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    TextView tv_wallet_money;
    RelativeLayout rl_bankcard;
    RelativeLayout rl_wallet_detail;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMyWallet.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_wallet_money = findViewById(R.id.tv_wallet_money);
        rl_bankcard = findViewById(R.id.rl_bankcard);
        rl_wallet_detail = findViewById(R.id.rl_wallet_detail);
        tv_title.setText("我的钱包");
    }

    @Override
    public void initData() {
        super.initData();
        RxHttp.get("/zwx-payment/bizuserwallet/app/detail")
                .asObject(BizuserwalletBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // A zero amount shows "0"; any other amount is divided by 100 before
                        // display, so 5000 shows as 50.
                        tv_wallet_money.setText(bean.getData().getAmount() == 0 ? "0" : String.valueOf(bean.getData().getAmount() / 100));
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    @Override
    public void initDisable() {
        // throttleFirst lets one tap per second through, so a quick double tap opens the card or
        // detail screen once.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(rl_bankcard).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityWalletBanCard.start(getSupportActivity())),
                RxView.clicks(rl_wallet_detail).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityWalletDetail.start(getSupportActivity())));
    }
}
