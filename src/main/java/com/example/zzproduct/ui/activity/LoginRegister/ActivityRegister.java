/*
 * Registers a new account by phone, SMS code and password, then logs straight in. getCode requests
 * a REGISTER-scope code and starts the countdown. checkRegister validates the form and posts the
 * registration; on success it posts RegisterSuccess and calls login with the same phone and
 * password, and login passes its result to signedIn. signedIn and countDown are package-level
 * helpers that ActivityPhoneLogin also calls, so a change to either affects both screens.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.LoginBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventLoginSuccess;
import com.example.zzproduct.data.sent.RegisterSuccess;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 注册：获取短信验证码 → 注册 → 登录
 */
public class ActivityRegister extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_phone;
    EditText et_code;
    TextView tv_get_code;
    EditText et_password;
    EditText et_password_again;
    TextView tv_register;
    /**
     * Set only after a code is sent successfully; cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        BaseActivity.start(context, ActivityRegister.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        tv_register = findViewById(R.id.tv_register);
        tv_title.setText("注册");
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> getCode()),
                RxView.clicks(tv_register).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkRegister())
        );
    }

    private String phone() {
        return et_phone.getText().toString().trim();
    }

    /**
     * Validation comes before the request, so an invalid number never reaches the server and no
     * countdown starts.
     */
    private void getCode() {
        if (!ValidatorUtil.isMobile(phone())) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        RxHttp.postJson("/zwx-user/store/storeSendValidation")
                .add("phone", phone())
                .add("scope", "REGISTER")
                .add("tenantCode", SPUtils.getString(Constant.Tenant_Code))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("发送成功");
                        // The timer is kept so onDestroy can cancel it.
                        countDownTimer = countDown(tv_get_code);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, RegisterGetCodeErrorHandler.INSTANCE);
    }

    /**
     * The checks run in order: phone, code, blank password, mismatch, format. The first failure
     * shows a toast and returns, so each tap shows at most one message.
     */
    private void checkRegister() {
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (!ValidatorUtil.isMobile(phone())) {
            TShow.showShort("请输入正确的手机号");
            return;
        }
        if (StringUtil.isBlank(code)) {
            TShow.showShort("验证码不能为空");
            return;
        }
        if (StringUtil.isBlank(password)) {
            TShow.showShort("密码不能为空");
            return;
        }
        if (!password.equals(et_password_again.getText().toString().trim())) {
            TShow.showShort("密码不一致");
            return;
        }
        if (!ValidatorUtil.isPassword(password)) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        AppUtil.hideSoftInput(this);
        // confirmPassword reuses password because the mismatch check above has already proven the
        // two fields equal.
        RxHttp.postJson("/zwx-user/auth/register")
                .add("phone", phone())
                .add("code", code)
                .add("password", password)
                .add("confirmPassword", password)
                .add("tenantCode", SPUtils.getString(Constant.Tenant_Code))
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        EventBus.getDefault().post(new RegisterSuccess());
                        TShow.showShort("注册成功");
                        // phone() is read again when the response arrives, so login uses the
                        // field's text at that moment.
                        login(phone(), password);
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, RegisterCheckRegisterErrorHandler.INSTANCE);
    }

    /**
     * This call is form-encoded, unlike the JSON register call. The LoginBean is handed to
     * signedIn with this activity as the one to finish.
     */
    private void login(String account, String password) {
        RxHttp.postForm("/zwx-user/auth/login")
                .add("account", account)
                .add("password", password)
                .asObject(LoginBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> signedIn(this, bean), RegisterLoginErrorHandler.INSTANCE);
    }

    /**
     * 保存登录信息（同 ActivityLogin），进入首页
     */
    static void signedIn(BaseActivity activity, LoginBean bean) {
        // With a blank token nothing is saved, and the calling screen stays open with a failure
        // toast.
        if (StringUtil.isBlank(bean.getAccess_token())) {
            TShow.showShort("登录失败");
            return;
        }
        // The stored header joins token type and token with a space: type "bearer" and token "abc"
        // give "bearer abc".
        SPUtils.put(Constant.Zafix_Auth, bean.getToken_type() + " " + bean.getAccess_token());
        SPUtils.put(Constant.Refresh_Auth, bean.getRefresh_token());
        // Numeric and flag values are stored as strings through String.valueOf.
        SPUtils.put(Constant.EXPIRES_IN, String.valueOf(bean.getExpires_in()));
        SPUtils.put(Constant.USER_ID, bean.getUser_id());
        SPUtils.put(Constant.ACCOUNT, bean.getAccount());
        SPUtils.put(Constant.HAS_VIP, String.valueOf(bean.getHas_vip()));
        // The event is posted before the main screen starts and the caller finishes.
        EventBus.getDefault().post(new EventLoginSuccess());
        MainActivity.start(activity, 0);
        activity.finish();
    }

    /**
     * 60 秒后才能重新获取验证码
     */
    static CountDownTimer countDown(TextView tv_get_code) {
        // Runs 60000 ms in total with a tick every 1000 ms. The timer comes back already started,
        // so callers only keep it for cancelling.
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setEnabled(false);
                tv_get_code.setTextColor(tv_get_code.getResources().getColor(R.color.gray_99));
                // Integer division gives whole seconds: 59800 ms left shows 59.
                tv_get_code.setText(millisUntilFinished / 1000 + "s后获取");
            }

            @Override
            public void onFinish() {
                // Restores the colour, re-enables the button and changes its text so the user can
                // ask for another code.
                tv_get_code.setTextColor(tv_get_code.getResources().getColor(R.color.red_440));
                tv_get_code.setEnabled(true);
                tv_get_code.setText("重新发送");
            }
        }.start();
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void _lambda$getCode$6(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void _lambda$checkRegister$8(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Passes the error on to ActivityLogin's handler.
     */
    static void _lambda$login$10(ErrorInfo errorInfo) {
        ActivityLogin._lambda$checkMessage$10(errorInfo);
    }
}
