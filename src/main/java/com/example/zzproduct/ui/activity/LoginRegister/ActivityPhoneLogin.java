/*
 * Logs in with a phone number and an SMS code. getCode validates the number, requests a
 * LOGIN-scope code, then starts the shared 60-second countdown from ActivityRegister on the
 * get-code button. checkData validates phone and code, posts them to the code-login endpoint and
 * hands the result to ActivityRegister.signedIn, which stores the tokens and opens the main
 * screen. The phone from each successful login response is kept in SPUtils under LOGIN_PHONE and
 * prefilled by initView.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.LoginBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 手机号验证码登录
 */
public class ActivityPhoneLogin extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_phone;
    EditText et_code;
    TextView tv_get_code;
    TextView tv_login;
    /**
     * Holds the running countdown so onDestroy can cancel it. It stays null until a code has been
     * sent successfully.
     */
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        BaseActivity.start(context, ActivityPhoneLogin.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating tv_get_code after the screen
        // is gone.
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
        tv_login = findViewById(R.id.tv_login);
        tv_title.setText("验证码登录");
        // Prefills the number that checkData's success handler wrote.
        et_phone.setText(SPUtils.getString(Constant.LOGIN_PHONE));
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> getCode()),
                RxView.clicks(tv_login).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkData())
        );
    }

    /**
     * The field is read fresh each time, so getCode and checkData validate whatever is typed at
     * that moment.
     */
    private String phone() {
        return et_phone.getText().toString().trim();
    }

    private void getCode() {
        if (!ValidatorUtil.isMobile(phone())) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        // tenantCode comes from SPUtils. The LOGIN scope separates this request from the REGISTER
        // code that ActivityRegister asks for.
        RxHttp.postJson("/zwx-user/store/storeSendValidation")
                .add("phone", phone())
                .add("scope", "LOGIN")
                .add("tenantCode", SPUtils.getString(Constant.Tenant_Code))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("发送成功");
                        // The countdown's onTick disables the button, so taps are ignored until
                        // onFinish re-enables it after 60 seconds.
                        countDownTimer = ActivityRegister.countDown(tv_get_code);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, PhoneLoginGetCodeErrorHandler.INSTANCE);
    }

    private void checkData() {
        String phone = phone();
        String code = et_code.getText().toString().trim();
        if (!ValidatorUtil.isMobile(phone)) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        if (StringUtil.isBlank(code)) {
            TShow.showShort("验证码不能为空");
            return;
        }
        AppUtil.hideSoftInput(this);
        RxHttp.postForm("/zwx-user/auth/codeLogin")
                .add("phone", phone)
                .add("code", code)
                .asObject(LoginBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The phone is saved before signedIn checks the token, so it is stored even
                    // when signedIn then reports a blank access token.
                    SPUtils.put(Constant.LOGIN_PHONE, phone);
                    ActivityRegister.signedIn(this, bean);
                }, PhoneLoginCheckDataErrorHandler.INSTANCE);
    }

    static void _lambda$getCode$8(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Passes the error on to ActivityLogin's handler.
     */
    static void _lambda$checkData$6(ErrorInfo errorInfo) {
        ActivityLogin._lambda$checkMessage$10(errorInfo);
    }
}
