/*
 * Changes the login password: the user enters the old password and the new one twice, and the
 * screen posts all three to the server. initDisable wires the back and commit buttons with
 * one-second throttling. It also attaches a text watcher to each field that removes the last
 * character whenever the text holds anything but ASCII letters and digits, and trims the text to
 * 20 characters. On commit, checkData validates the fields, hides the keyboard and posts with
 * passwordType 1. A loading dialog stays up until either handler dismisses it, and the screen
 * closes only on a successful reply.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.data.bean.RegisterBean;
import com.example.zzproduct.utils.AppUtil;
import com.example.zzproduct.utils.TShow;
import com.example.zzproduct.utils.ValidatorUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.param.RxHttp;

/**
 * The view fields are package-private so that the generated binder in the same package can assign
 * them and null them.
 */
public class ActivityOldPassword extends BaseActivity {
    ImageView iv_back;
    TextView tv_title;
    EditText et_old_password;
    EditText et_new_password;
    EditText et_new_password_again;
    TextView tv_old_password_commit;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_old_password;
    }
    @Override
    public void initView() {
        tv_title.setText("原始密码验证");
    }
    @Override
    public void initDisable() {
        addDisposable(
                RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    finish();
                }),RxView.clicks(tv_old_password_commit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    checkData();
                }));
        // Each field gets its own watcher that carries the field, so afterTextChanged can tell
        // which EditText changed.
        et_old_password.addTextChangedListener(new EditChangedListener(et_old_password));
        et_new_password.addTextChangedListener(new EditChangedListener(et_new_password));
        et_new_password_again.addTextChangedListener(new EditChangedListener(et_new_password_again));
    }

    /**
     * Each check stops at the first failure and shows a toast. The request is sent only if all
     * three trimmed entries pass ValidatorUtil.isPassword and the two new entries are equal.
     */
    private void checkData() {
        if (!ValidatorUtil.isPassword(et_new_password.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!ValidatorUtil.isPassword(et_new_password.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!ValidatorUtil.isPassword(et_new_password_again.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        if (!ValidatorUtil.isPassword(et_old_password.getText().toString().trim())) {
            TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
            return;
        }
        // The comparison uses trimmed text, so "abc123 " and "abc123" count as matching.
        if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
            TShow.showShort("密码不一致");
            return;
        }
        AppUtil.hideSoftInput(ActivityOldPassword.this);
        // The values sent are the same trimmed strings that were validated. passwordType 1 sets
        // the login password here, while the pay screen sends 2 with the same updateType.
        RxHttp.postJson("/zwx-user/store/updatePasswordOrPayPassword")
                .add("passwordType",1)
                .add("updateType",1)
                .add("oldPassword",et_old_password.getText().toString().trim())
                .add("newPassword",et_new_password.getText().toString().trim())
                .add("confirmPassword",et_new_password_again.getText().toString().trim())
                .asObject(RegisterBean.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog opens when the request is subscribed, and both the success
                        // and error handlers below close it through AppUtil.alertDialog.
                        AppUtil.showLoadingDialog(ActivityOldPassword.this);
                    }
                })
                .as(RxLife.asOnMain( this))
                .subscribe(registerBean -> {
                    AppUtil.alertDialog.dismiss();
                    // Success needs both code 200 and isSuccess(). Any other reply shows the
                    // server's message and leaves the form open, so the user can correct it.
                    if (registerBean.getCode() == 200 && registerBean.isSuccess()) {
                        TShow.showShort("修改成功");
                        finish();
                    }else {
                        TShow.showShort(registerBean.getMsg());
                    }
                }, (throwable)->{
                    // ErrorInfo turns the throwable into a message that can be shown to the user.
                    ErrorInfo errorInfo = new ErrorInfo(throwable);
                    AppUtil.alertDialog.dismiss();
                    TShow.showShort(errorInfo.getErrorMsg());
                });


    }
    /**
     * The screen is launched with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityOldPassword.class));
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
        @Override
        public void afterTextChanged(Editable s) {
            // Each character is matched on its own against [a-zA-Z0-9], and the loop stops at the
            // first mismatch. For example, "ab#" fails at '#'.
            char[] chars = s.toString().toCharArray();
            boolean isInputOK = true;
            for (int i=0;i<chars.length;i++) {
                String str = new String(String.valueOf(chars[i]));
                Pattern p = Pattern.compile("[a-zA-Z0-9]");
                Matcher m = p.matcher(str);
                boolean b = m.matches();
                if (!b) {
                    isInputOK = false;
                    break;
                }
            }
            // a disallowed character drops the last character of the field
            if (!isInputOK) {
                // The field is chosen by reference. Any field other than the new or old password
                // field falls to the else branch, which is the confirmation field. The loop found
                // a bad character, so the text is not empty and length − 1 is at least 0.
                if(editText==et_new_password) {
                    et_new_password.setText(et_new_password.getText().toString().substring(0, et_new_password.getText().toString().length() -1));
                    // setText moves the cursor, so it is placed back at the end of the shortened
                    // text.
                    et_new_password.setSelection(et_new_password.getText().toString().length());
                }else if(editText==et_old_password) {
                    et_old_password.setText(et_old_password.getText().toString().substring(0, et_old_password.getText().toString().length() -1));
                    et_old_password.setSelection(et_old_password.getText().toString().length());
                } else {
                    et_new_password_again.setText(et_new_password_again.getText().toString().substring(0, et_new_password_again.getText().toString().length() -1));
                    et_new_password_again.setSelection(et_new_password_again.getText().toString().length());
                }
                return;
            }
            // Text longer than 20 characters is cut back to 20; for example, a 23-character paste
            // keeps its first 20. The delete fires this watcher again, and the 20-character text
            // then passes.
            if (s.toString().length() > 20) {
                TShow.showShort("6-20位数字或字母或字母跟数字的组合、只能输入整数");
                s.delete(20, s.toString().length());
            }
        }
    }
}
