/*
 * First step of a password reset. The screen shows the stored account phone number. It asks the
 * server to send an SMS code and runs a 60-second countdown on the send button. It then checks the
 * typed code with the server and, on success, opens the new-password screen with that code. It
 * registers on EventBus in onCreate and unregisters in onDestroy, and it finishes when an
 * EventNewPassword arrives, which the new-password screen posts after a successful change, so both
 * steps close together.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.utils.SPUtils;
import com.example.zzproduct.utils.TShow;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class ActivityGetCode extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    TextView tv_account;
    EditText et_code;
    TextView tv_get_code;
    TextView tv_next;
    /**
     * Created anew after each successful send in getCode, and cancelled and cleared in onDestroy.
     */
    private VerificationCodeCountDownTimer verificationCodeCountDownTimer;
    /**
     * Set to true when a countdown starts and back to false in the timer's onFinish.
     */
    private boolean isDownTimer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onMessageEvent receive EventNewPassword. It is paired with the
        // unregister in onDestroy so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the views and resources of a destroyed activity.
        if (verificationCodeCountDownTimer != null) {
            verificationCodeCountDownTimer.cancel();
            verificationCodeCountDownTimer = null;
        }
    }

    @Override
    public void initView() {
        tv_title.setText("验证码验证");
        // The phone number stored under "ACCOUNT" is shown here, and both requests later read it
        // back from this TextView as the phone parameter.
        tv_account.setText(SPUtils.getString("ACCOUNT"));
    }

    @Override
    public void initDisable() {
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // cannot fire two requests.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_get_code).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> getCode()),
                RxView.clicks(tv_next).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkCode())
        );
    }


    private void checkCode() {
        // A code made only of spaces counts as empty, because the text is trimmed before the blank
        // test.
        if (StringUtil.isBlank(et_code.getText().toString().trim())) {
            TShow.showShort("验证码不能为空");
            return;
        }
        // Sends the tenant code, the RESET_PASSWORD scope, the phone number and the trimmed code
        // as a form post. RxLife.asOnMain delivers the result on the main thread, tied to this
        // activity's lifecycle.
        RxHttp.postForm("/zwx-message/sms/checkValidationCode")
                .add("tenantCode", SPUtils.getString("Tenant-Code"))
                .add("scope", "RESET_PASSWORD")
                .add("phone", tv_account.getText().toString().trim())
                .add("code", et_code.getText().toString().trim())
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A response counts as accepted only when the code is 200 and the success flag
                    // is set. Any other response shows the server's message.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Passes the code text untrimmed. The new-password screen sends its "data"
                        // extra as checkCode.
                        start(getSupportActivity(), ActivityGetCodeNewPassword.class, et_code.getText().toString());
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> {
                    TShow.showShort(error.getErrorMsg());
                });
    }

    private void getCode() {
        String  code= SPUtils.getString("Tenant-Code");
        // This request is a JSON post, unlike the form post in checkCode, and carries the same
        // phone, scope and tenant code.
        RxHttp.postJson("/zwx-user/store/storeSendValidation")
                .add("phone", tv_account.getText().toString().trim())
                .add("scope", "RESET_PASSWORD")
                .add("tenantCode", code)
                .asObject(BaseBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        TShow.showShort("发送成功");
                        // Counts down 60000 ms in 1000 ms steps, so the button text steps down
                        // once a second, for example "42s后获取" when 42700 ms remain.
                        verificationCodeCountDownTimer = new VerificationCodeCountDownTimer(tv_get_code, 60000, 1000);
                        isDownTimer = true;
                        verificationCodeCountDownTimer.start();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }

                }, (OnError) error -> {
                    TShow.showShort(error.getErrorMsg());

                });
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNewPassword event) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code;
    }

    /**
     * Being an inner class, the timer can reach tv_get_code, isDownTimer and the activity's
     * resources directly.
     */
    private class VerificationCodeCountDownTimer extends CountDownTimer {
        private TextView textView;

        public VerificationCodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick blocks new send requests until onFinish enables
            // it again.
            textView.setEnabled(false);
            tv_get_code.setTextColor(getResources().getColor(R.color.gray_99));
            textView.setText(millisUntilFinished / 1000 + "s后获取");
        }

        @Override
        public void onFinish() {
            tv_get_code.setTextColor(getResources().getColor(R.color.red_440));
            isDownTimer = false;
            textView.setEnabled(true);
            textView.setText("重新发送");
        }
    }
}
