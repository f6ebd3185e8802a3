/*
 * Drives the three screens reached from the login page's links against the simulated server, and
 * checks what each one leaves behind. openFromLogin starts ActivityLogin, clicks a link and then
 * starts whatever activity that click asked for. requestCode fills in the phone and waits until
 * the server holds a code for that phone and scope. assertSignedIn reads the stored session back
 * through the server state. Shared preferences and the server state are the two places where every
 * test looks for its outcome.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.app.Activity;
import android.content.Intent;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, code sign-in, forgotten password: each opened from the login screen's link. */
public class SignInScreensTest extends AppTestCase {

    /** Starts the activity the app asked for last (checked to be cls) with the Intent it sent. */
    private <T extends Activity> T startNext(Class<T> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /**
     * Starts the login screen and clicks the given link. It fails unless the next activity
     * launched is cls, and returns that activity running with its launch Intent.
     */
    private <T extends Activity> T openFromLogin(int link, Class<T> cls) {
        click(start(ActivityLogin.class), link);
        return startNext(cls);
    }

    /** Asks for a code as the user does and answers the code the server sent. */
    private String requestCode(Activity a, String phone, String scope) {
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_get_code);
        // Both conditions must hold: the server has recorded a code for this phone and scope, and
        // the screen has shown its "sent" toast. Together they tie the returned code to this
        // request.
        waitUntil("code sent", () -> state.smsCode(phone, scope) != null && "发送成功".equals(lastToast()));
        return state.smsCode(phone, scope);
    }

    /** The session kept is the server's for that user, and the home page comes next. */
    private void assertSignedIn(Activity a, String userId, String account) {
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("pos", -1));
        assertTrue(a.isFinishing());
        assertEquals(userId, state.userByToken(SPUtils.getString(Constant.Zafix_Auth)).id);
        assertEquals(userId, SPUtils.getString(Constant.USER_ID));
        assertEquals(account, SPUtils.getString(Constant.ACCOUNT));
        assertNotNull(state.refreshTokens.get(SPUtils.getString(Constant.Refresh_Auth)));
    }

    @Test
    public void registerThenSignsIn() throws Exception {
        ActivityRegister a = openFromLogin(R.id.tv_login_register, ActivityRegister.class);
        String code = requestCode(a, "13900139000", "REGISTER");
        type(a, R.id.et_password, "abc12345");
        type(a, R.id.et_password_again, "abc12345");
        click(a, R.id.tv_register);
        // With both passwords typed but no code entered, the click gives only the empty-code
        // toast.
        assertEquals("验证码不能为空", lastToast());

        type(a, R.id.et_code, code);
        // A 1100 ms pause separates the two clicks on the register button. Every second click on
        // the same button in this file has such a pause before it.
        pause(1100);
        click(a, R.id.tv_register);
        waitUntil("signed in", () -> !SPUtils.getString(Constant.Zafix_Auth).isEmpty());
        // The account is looked up by the phone that was typed. Its stored password must equal the
        // typed one, which shows the server really created it.
        State.Account user = state.accountByLogin("13900139000");
        assertEquals("abc12345", user.password);
        assertSignedIn(a, user.id, "13900139000");
    }

    @Test
    public void phoneLoginRefusesAWrongCodeThenSignsIn() throws Exception {
        ActivityPhoneLogin a = openFromLogin(R.id.tv_login_phone, ActivityPhoneLogin.class);
        String code = requestCode(a, "13800138000", "LOGIN");
        // Picks a code that is sure to differ from the real one: if the server sent 000000 the
        // wrong code is 111111, otherwise it is 000000.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_login);
        waitUntil("refused", () -> "验证码错误或已过期".equals(lastToast()));
        // A refused code must start no activity and leave the session token empty.
        assertNull(nextStarted());
        assertEquals("", SPUtils.getString(Constant.Zafix_Auth));

        type(a, R.id.et_code, code);
        pause(1100);
        click(a, R.id.tv_login);
        waitUntil("signed in", () -> !SPUtils.getString(Constant.Zafix_Auth).isEmpty());
        // User 1001 is the account the server state holds for 13800138000. Signing in by code also
        // stores the phone under LOGIN_PHONE.
        assertSignedIn(a, "1001", "13800138000");
        assertEquals("13800138000", SPUtils.getString(Constant.LOGIN_PHONE));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCheckedCode() {
        ActivityForgetPassword a = openFromLogin(R.id.tv_login_forget, ActivityForgetPassword.class);
        String code = requestCode(a, "13800138000", "RESET_PASSWORD");
        type(a, R.id.et_code, code);
        click(a, R.id.tv_next);
        // Peeking leaves the started Intent queued, so startNext can still take it on the next
        // line.
        waitUntil("checked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityNewPassword b = startNext(ActivityNewPassword.class);
        type(b, R.id.et_new_password, "new12345");
        type(b, R.id.et_new_password_again, "new12345");
        click(b, R.id.tv_commit);
        // ActivityNewPassword finishing marks the reset as done. The forgot-password screen below
        // it must be finishing too, and the server user's password must be the new one.
        waitUntil("reset", b::isFinishing);
        assertEquals("new12345", state.user().password);
        assertTrue(a.isFinishing());
    }
}
