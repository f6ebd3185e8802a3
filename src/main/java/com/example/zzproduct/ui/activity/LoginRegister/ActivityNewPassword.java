/*
 * Sets a new login password after the forgotten-password flow. start() packs the phone and the
 * verified code into the intent, initDisable wires throttled back and submit taps, and checkData
 * validates the two entries before posting the change. On a successful response it posts
 * EventNewPassword to the EventBus, shows a toast and closes. A failed response shows the server
 * message and leaves the screen open.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

/**
 * 忘记密码后设置新登录密码（手机号与已验证的验证码由 ActivityForgetPassword 传入）
 */
public class ActivityNewPassword extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_new_password;
    EditText et_new_password_again;
    TextView tv_commit;

    /**
     * checkData reads the extras 'phone' and 'data' back from getIntent(), so renaming a key here
     * means renaming it there too. The code travels under 'data' and is sent as checkCode.
     */
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, ActivityNewPassword.class);
        intent.putExtra("phone", phone);
        intent.putExtra("data", code);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_password;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_left);
        tv_title = findViewById(R.id.tv_title);
        et_new_password = findViewById(R.id.et_new_password);
        et_new_password_again = findViewById(R.id.et_new_password_again);
        tv_commit = findViewById(R.id.tv_commit);
        tv_title.setText("设置新密码");
    }

    @Override
    public void initDisable() {
        // throttleFirst(1, SECONDS) passes the first tap and drops any tap in the next second, so
        // a double tap on submit sends one request.
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_commit).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkData())
        );
    }

    private void checkData() {
        String password = et_new_password.getText().toString().trim();
        String again = et_new_password_again.getText().toString().trim();
        // This rejects only when both entries are blank. If just one is blank, the equality check
        // below catches it: "" against "abc123" shows the mismatch message.
        if (StringUtil.isBlank(password) && StringUtil.isBlank(again)) {
            TShow.showShort("密码不能为空");
            return;
        }
        if (!password.equals(again)) {
            TShow.showShort("密码不一致");
            return;
        }
        // The format rule lives in ValidatorUtil.isPassword; the toast text describes it to the
        // user.
        if (!ValidatorUtil.isPassword(password)) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        AppUtil.hideSoftInput(this);
        // passwordType and updateType are fixed flags for this endpoint. confirmPassword is the
        // second entry, already proven equal to the first.
        RxHttp.postJson("/zwx-user/store/updatePasswordOrPayPassword")
                .add("passwordType", 1)
                .add("updateType", 2)
                .add("phone", getIntent().getStringExtra("phone"))
                .add("newPassword", password)
                .add("confirmPassword", again)
                .add("checkCode", getIntent().getStringExtra("data"))
                .asObject(RegisterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Success needs both code 200 and the success flag. Anything else shows the
                    // server message and keeps the screen open for another try.
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        EventBus.getDefault().post(new EventNewPassword());
                        TShow.showShort("修改成功");
                        finish();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, NewPasswordCheckDataErrorHandler.INSTANCE);
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void _lambda$checkData$7(ErrorInfo errorInfo) {
        TShow.showShort(errorInfo.getErrorMsg());
    }
}
