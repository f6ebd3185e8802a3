/*
 * Account and password login. initView prefills the last stored account, and throttled clicks
 * route to login, registration, SMS login or forgot password. checkMessage validates both fields
 * and posts them as a form with a loading dialog. On a token it stores the session values in
 * preferences, posts EventLoginSuccess, opens MainActivity and finishes. _lambda$checkMessage$10
 * closes the dialog and turns a failure message into toast text.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.LoginBean;
import com.example.zzproduct.data.module.LoginErrorModule;
import com.example.zzproduct.data.sent.EventLoginSuccess;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 账号密码登录
 */
public class ActivityLogin extends BaseActivity {

    EditText et_login_account;
    EditText et_login_password;
    TextView tv_login;
    TextView tv_login_register;
    TextView tv_login_phone;
    TextView tv_login_forget;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        et_login_account = findViewById(R.id.et_login_account);
        et_login_password = findViewById(R.id.et_login_password);
        tv_login = findViewById(R.id.tv_login);
        tv_login_register = findViewById(R.id.tv_login_register);
        tv_login_phone = findViewById(R.id.tv_login_phone);
        tv_login_forget = findViewById(R.id.tv_login_forget);
        // ACCOUNT is saved on each successful login and blanked by the logout receiver, so this
        // shows the last account until logout.
        et_login_account.setText(SPUtils.getString(Constant.ACCOUNT));
    }

    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(tv_login).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    checkMessage();
                }),
                //注册
                RxView.clicks(tv_login_register).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityRegister.start(this);
                }),
                //验证码登录
                RxView.clicks(tv_login_phone).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityPhoneLogin.start(this);
                }),
                //忘记密码
                RxView.clicks(tv_login_forget).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    ActivityForgetPassword.start(this);
                }));
    }

    private void checkMessage() {
        String account = et_login_account.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces are never sent.
        String password = et_login_password.getText().toString().trim();
        if (StringUtil.isBlank(account)) {
            TShow.showShort("请输入账号");
            return;
        }
        if (StringUtil.isBlank(password)) {
            TShow.showShort("请输入密码");
            return;
        }
        AppUtil.hideSoftInput(this);
        RxHttp.postForm("/zwx-user/auth/login")
                .add("account", account)
                .add("password", password)
                .asObject(LoginBean.class)
                .doOnSubscribe(disposable -> AppUtil.showLoadingDialog(ActivityLogin.this))
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.dismissLoadingDialog();
                    // A parsed response without an access token still counts as a failed login.
                    if (StringUtil.isBlank(bean.getAccess_token())) {
                        TShow.showShort("登录失败");
                        return;
                    }
                    // 保存登录信息（请求头 Zafix-Auth 原样发送 token_type + " " + access_token）
                    SPUtils.put(Constant.Zafix_Auth, bean.getToken_type() + " " + bean.getAccess_token());
                    SPUtils.put(Constant.Refresh_Auth, bean.getRefresh_token());
                    // Every session value is stored as a string. The logout receiver blanks these
                    // same six keys.
                    SPUtils.put(Constant.EXPIRES_IN, String.valueOf(bean.getExpires_in()));
                    SPUtils.put(Constant.USER_ID, bean.getUser_id());
                    SPUtils.put(Constant.ACCOUNT, bean.getAccount());
                    SPUtils.put(Constant.HAS_VIP, String.valueOf(bean.getHas_vip()));
                    // Posted before MainActivity starts and this screen finishes.
                    EventBus.getDefault().post(new EventLoginSuccess());
                    MainActivity.start(ActivityLogin.this, 0);
                    // Finishing keeps Back from returning to the login screen.
                    finish();
                }, LoginCheckMessageErrorHandler.INSTANCE);
    }

    /**
     * 登录请求失败：服务器的 {error, error_description} 取 error_description 提示
     */
    public static void _lambda$checkMessage$10(ErrorInfo errorInfo) {
        AppUtil.dismissLoadingDialog();
        String msg = errorInfo.getErrorMsg();
        // The server's error body may follow other text, so parsing starts at the first brace.
        // Example: 401 {"error":"e","error_description":"d"} shows d.
        int start = msg.indexOf('{');
        if (start >= 0) {
            // Text from the brace on that is not valid JSON raises JsonParseException and leaves
            // msg unchanged.
            try {
                LoginErrorModule error = new Gson().fromJson(msg.substring(start), LoginErrorModule.class);
                if (error != null && !StringUtil.isBlank(error.getError_description())) {
                    msg = error.getError_description();
                }
            } catch (JsonParseException ignored) {
            }
        }
        TShow.showShort(msg);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityLogin.class);
        // Same rule as BaseActivity; LoginOutBroadcastReceiver calls this with a receiver context,
        // which is not an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
