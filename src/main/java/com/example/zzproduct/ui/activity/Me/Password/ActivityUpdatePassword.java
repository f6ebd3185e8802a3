/*
 * Shows the menu for changing the login password and offers two routes. One row opens
 * ActivityOldPassword to verify with the current password, and the other opens ActivityGetCode.
 * The back button and both rows are throttled to one accepted click per second.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ActivityUpdatePassword extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    LinearLayout ll_old_password;
    LinearLayout ll_getcode;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }
    @Override
    public void initView() {
        tv_title.setText("修改登录密码");
    }
    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    finish();
                }),            RxView.clicks(ll_old_password).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityOldPassword.start(getSupportActivity());
                }),RxView.clicks(ll_getcode).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    // This is the two-argument start with a target class, not the one-argument
                    // static start declared below.
                    start(getSupportActivity(),ActivityGetCode.class);
                }));
    }


    /**
     * Launches this menu with an intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityUpdatePassword.class));
    }
}
