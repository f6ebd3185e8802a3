/*
 * Sets the payment password with an SMS code sent to the stored account. A tap on the get-code
 * button asks the server to text a code and, on success, disables the button for a 60-second
 * countdown. Submit checks the code and two six-digit entries locally before posting them. The
 * countdown timer is cancelled in onDestroy so it cannot tick after the screen is gone.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 设置支付密码：短信验证码 + 6位数字支付密码
 */
public class ActivityGetCodePay extends BaseActivity {
    ImageView iv_left;
    TextView tv_title;
    TextView tv_account;
    EditText et_code;
    TextView tv_get_code;
    EditText et_new_password;
    EditText et_new_password_again;
    TextView tv_commit;
    /**
     * Holds only the latest countdown so onDestroy can cancel it; it is created once each send
     * succeeds.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code_pay;
    }

    @Override
    public void initView() {
        iv_left = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_account = findViewById(R.id.tv_account);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_new_password = findViewById(R.id.et_new_password);
        et_new_password_again = findViewById(R.id.et_new_password_again);
        tv_commit = findViewById(R.id.tv_commit);
        tv_title.setText("设置支付密码");
        // The stored account is shown here and is also read back from this view as the phone
        // number in getCode.
        tv_account.setText(SPUtils.getString("ACCOUNT"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancelling, the timer would keep calling onTick and onFinish on this closed
        // screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_left).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish()),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> getCode()),
                RxView.clicks(tv_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> checkData()));
    }

    private void getCode() {
        // The code is requested for the account shown on screen, with the scope "RESET_PASSWORD"
        // and the stored tenant code.
        RxHttp.postJson("/zwx-user/store/storeSendValidation")
                .add("phone", tv_account.getText().toString().trim())
                .add("scope", "RESET_PASSWORD")
                .add("tenantCode", SPUtils.getString("Tenant-Code"))
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("发送成功");
                        // The button stays disabled until onFinish, so no second code can be asked
                        // for during the countdown.
                        tv_get_code.setEnabled(false);
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division truncates, so 59,500 ms left shows "59s后获取".
                                tv_get_code.setText(millisUntilFinished / 1000 + "s后获取");
                            }

                            @Override
                            public void onFinish() {
                                // After 60 seconds the button works again and offers a resend.
                                tv_get_code.setEnabled(true);
                                tv_get_code.setText("重新发送");
                            }
                        }.start();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }

    private void checkData() {
        String code = et_code.getText().toString().trim();
        String password = et_new_password.getText().toString().trim();
        String again = et_new_password_again.getText().toString().trim();
        // Only an empty code is rejected here; whether it is correct is left to the server.
        if (StringUtil.isBlank(code)) {
            TShow.showShort("验证码不能为空");
            return;
        }
        // matches needs the whole string to be digits, so "12345a" and "1234567" are both
        // rejected; both entries are checked before they are compared.
        if (!password.matches("[0-9]{6}") || !again.matches("[0-9]{6}")) {
            TShow.showShort("请输入6位数字密码");
            return;
        }
        if (!password.equals(again)) {
            TShow.showShort("密码不一致");
            return;
        }
        // The keyboard is hidden before the request so the result toast is not covered.
        AppUtil.hideSoftInput(this);
        // The new password, its confirmation and the SMS code are sent together; the screen closes
        // only when the server reports success.
        RxHttp.postJson("/zwx-user/store/updatePasswordOrPayPassword")
                .add("passwordType", 2)
                .add("updateType", 2)
                .add("newPassword", password)
                .add("confirmPassword", again)
                .add("checkCode", code)
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("设置成功");
                        finish();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> TShow.showShort(error.getErrorMsg()));
    }
}
