/*
 * The settings screen links to shop details, the login password and the pay password, and offers
 * logout. Logout only sends the LOGIN_OUT_ACTION broadcast. This screen registers its own
 * LoginOutBroadcastReceiver for that action in initView and unregisters it in onDestroy, so the
 * logout it sends reaches its own receiver too. The pay-password row first asks the server whether
 * a pay password exists, then opens one of two screens.
 */
package com.example.zzproduct.ui.activity.Me;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.Receiver.LoginOutBroadcastReceiver;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.app.AppFlag;
import com.example.zzproduct.data.bean.BaseBean2;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPasswordPay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePassword;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * 设置：店铺名片、登录密码、支付密码、退出登录
 */
public class ActivityMeSetting extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    RelativeLayout rl_shop_message;
    RelativeLayout rl_login_password;
    RelativeLayout rl_pay_password;
    TextView tv_login_out;
    // 本页不是 MBaseActivity，自己接收退出登录广播
    private LoginOutBroadcastReceiver localReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityMeSetting.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        rl_shop_message = findViewById(R.id.rl_shop_message);
        rl_login_password = findViewById(R.id.rl_login_password);
        rl_pay_password = findViewById(R.id.rl_pay_password);
        tv_login_out = findViewById(R.id.tv_login_out);
        tv_title.setText("设置");
        localReceiver = new LoginOutBroadcastReceiver();
        // The receiver is registered here rather than in onCreate. onDestroy relies on initView
        // having run, because unregisterReceiver throws for a receiver that was never registered.
        registerReceiver(localReceiver, new IntentFilter(AppFlag.LOGIN_OUT_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the receiver would stay registered
        // after this activity is destroyed.
        unregisterReceiver(localReceiver);
    }

    @Override
    public void initDisable() {
        // Every row and the logout button share the same one-second throttle against double taps.
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(rl_shop_message).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityShopMessage.start(getSupportActivity())),
                RxView.clicks(rl_login_password).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> ActivityUpdatePassword.start(getSupportActivity())),
                RxView.clicks(rl_pay_password).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> payPassword()),
                RxView.clicks(tv_login_out).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> sendBroadcast(new Intent(AppFlag.LOGIN_OUT_ACTION)))
        );
    }

    /**
     * 已设置支付密码 → 原支付密码验证；未设置 → 验证码设置支付密码
     */
    private void payPassword() {
        // Each tap runs a fresh check, so the screen chosen matches the server state at that
        // moment.
        RxHttp.get("/zwx-user/store/payPasswordExit")
                .asObject(BaseBean2.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Both code 200 and the success flag are needed before isData is read.
                    // Otherwise the server message is shown and nothing opens.
                    if (response.getCode() == 200 && response.isSuccess()) {
                        if (response.isData()) {
                            ActivityOldPasswordPay.start(getSupportActivity());
                        } else {
                            start(getSupportActivity(), ActivityGetCodePay.class);
                        }
                    } else {
                        TShow.showShort(response.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }
}
