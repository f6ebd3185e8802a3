/*
 * Password reset, first step. The user enters a phone number and requests an SMS code for the
 * RESET_PASSWORD scope, then the code is checked on the server. On success ActivityNewPassword
 * opens with the phone and code. The screen is registered with EventBus from onCreate to onDestroy
 * and closes itself when an EventNewPassword arrives. The get-code countdown is kept so it can be
 * cancelled on destroy.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 忘记密码：获取短信验证码并验证，再到 ActivityNewPassword 设置新密码
 */
public class ActivityForgetPassword extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_phone;
    EditText et_code;
    TextView tv_get_code;
    TextView tv_next;
    /**
     * Timer from ActivityRegister.countDown driving tv_get_code; it is held only so onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        BaseActivity.start(context, ActivityForgetPassword.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; a registration left behind would keep the
        // finished activity reachable from EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops ticks from touching views of a destroyed screen. The timer is null when no code
        // was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_next = findViewById(R.id.tv_next);
        tv_title.setText("忘记密码");
        // Prefills the phone stored under LOGIN_PHONE, which may be empty.
        et_phone.setText(SPUtils.getString(Constant.LOGIN_PHONE));
    }

    @Override
    public void initDisable() {
        // throttleFirst drops repeat taps within one second, so a double tap sends one SMS or one
        // check.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> getCode()),
                RxView.clicks(tv_next).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkCode())
        );
    }

    private String phone() {
        // Read fresh on each call, so edits made after sending the code are used.
        return et_phone.getText().toString().trim();
    }

    private void getCode() {
        if (!ValidatorUtil.isMobile(phone())) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        // The send request carries a JSON body, while checkCode posts form fields.
        RxHttp.postJson("/zwx-user/store/storeSendValidation")
                .add("phone", phone())
                .add("scope", "RESET_PASSWORD")
                .add("tenantCode", SPUtils.getString(Constant.Tenant_Code))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Both code 200 and success must hold; otherwise the server's msg is shown.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("发送成功");
                        // The countdown starts only after the server accepts the send.
                        countDownTimer = ActivityRegister.countDown(tv_get_code);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, ForgetPasswordGetCodeErrorHandler.INSTANCE);
    }

    private void checkCode() {
        // Captured once, so the phone passed to ActivityNewPassword is the one that was checked.
        String phone = phone();
        String code = et_code.getText().toString().trim();
        if (!ValidatorUtil.isMobile(phone)) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        // jsoup's isBlank treats null, empty and whitespace-only text as blank.
        if (StringUtil.isBlank(code)) {
            TShow.showShort("验证码不能为空");
            return;
        }
        RxHttp.postForm("/zwx-message/sms/checkValidationCode")
                .add("tenantCode", SPUtils.getString(Constant.Tenant_Code))
                .add("scope", "RESET_PASSWORD")
                .add("phone", phone)
                .add("code", code)
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // getSupportActivity returns this activity, used as the context from
                        // inside the lambda. The verified code is passed on to the next step.
                        ActivityNewPassword.start(getSupportActivity(), phone, code);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, ForgetPasswordCheckCodeErrorHandler.INSTANCE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNewPassword event) {
        finish();
    }

    static void _lambda$getCode$8(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }

    static void _lambda$checkCode$6(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }
}
