/*
 * Second step of a password reset. Two password fields are filtered as the user types, so they
 * keep only ASCII letters and digits, up to 20 characters. On submit, the two entries must match
 * and pass ValidatorUtil.isPassword. The new password is then sent together with the verification
 * code from the previous screen, while a loading dialog is shown. On success the screen posts
 * EventNewPassword, which makes the code-check screen finish, and then finishes itself.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.OnError;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.helper.StringUtil;

import rxhttp.wrapper.param.RxHttp;

public class ActivityGetCodeNewPassword extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_new_password_again;
    EditText et_new_password;
    TextView tv_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        tv_title.setText("修改登录密码");
    }

    @Override
    public void initDisable() {
        addDisposable(RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> finish()),
                RxView.clicks(tv_commit).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> checkData())
        );
        // Each watcher keeps its own field, so a rejected character is removed only from the field
        // being edited.
        et_new_password.addTextChangedListener(new EditChangedListener(et_new_password));
        et_new_password_again.addTextChangedListener(new EditChangedListener(et_new_password_again));
    }

    private class EditChangedListener implements TextWatcher {
        private EditText editText;

        public EditChangedListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Drops the last character when the input holds anything but letters or digits, and caps it at 20 characters.
        @Override
        public void afterTextChanged(Editable s) {
            // On the first character outside [a-zA-Z0-9], the last character of the field is
            // removed, not the offending one. Because setText fires this watcher again, the
            // removal repeats until no bad character remains, for example "a#b" becomes "a#" and
            // then "a". The return stops this call from working on stale text afterwards.
            char[] chars = s.toString().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                String str = new String(String.valueOf(chars[i]));
                Pattern pattern = Pattern.compile("[a-zA-Z0-9]");
                if (!pattern.matcher(str).matches()) {
                    if (editText == et_new_password) {
                        et_new_password.setText(et_new_password.getText().toString().substring(0, et_new_password.getText().toString().length() - 1));
                        // setText puts the cursor back at the start, so it is moved to the end to
                        // let typing continue there.
                        et_new_password.setSelection(et_new_password.getText().toString().length());
                    }
                    if (editText == et_new_password_again) {
                        et_new_password_again.setText(et_new_password_again.getText().toString().substring(0, et_new_password_again.getText().toString().length() - 1));
                        et_new_password_again.setSelection(et_new_password_again.getText().toString().length());
                    }
                    return;
                }
            }
            if (s.toString().length() > 20) {
                TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
                // Deleting from the Editable fires the watcher once more. That pass sees exactly
                // 20 characters and does nothing, so a 23-character entry keeps its first 20.
                s.delete(20, s.toString().length());
            }
        }
    }

    private void checkData() {
        // The empty message appears only when both fields are blank. If just one is blank, the
        // check falls through to the mismatch test, for example "abc123" against an empty field
        // shows "密码不一致".
        if (StringUtil.isBlank(et_new_password.getText().toString().trim()) && StringUtil.isBlank(et_new_password_again.getText().toString().trim())) {
            TShow.showShort("密码不能为空");
            return;
        }
        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            TShow.showShort("密码不一致");
            return;
        }
        // Each trimmed entry is checked on its own against ValidatorUtil.isPassword.
        if (!ValidatorUtil.isPassword(et_new_password.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!ValidatorUtil.isPassword(et_new_password_again.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        // The keyboard is hidden before the request so it does not cover the loading dialog.
        AppUtil.hideSoftInput(this);

        RxHttp.postJson("/zwx-user/store/updatePasswordOrPayPassword")
                .add("passwordType", 1)
                .add("updateType", 2)
                .add("newPassword", et_new_password.getText().toString().trim())
                .add("confirmPassword", et_new_password_again.getText().toString().trim())
                .add("checkCode",getIntent().getStringExtra("data"))
                .asObject(RegisterBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtil.showLoadingDialog(ActivityGetCodeNewPassword.this);
                    }
                })
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    AppUtil.alertDialog.dismiss();
                    if (bean.getCode() == 200 && bean.isSuccess()) {
                        // Posting the event makes the registered code-check screen finish, so
                        // after this finish() both reset screens are closed.
                        EventBus.getDefault().post(new EventNewPassword());
                        TShow.showShort("修改成功");
                        finish();
                    } else {
                        TShow.showShort(bean.getMsg());
                    }
                }, (OnError) error -> {
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(error.getErrorMsg());

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_code_new_password;
    }
}
