/*
 * Tests the password sign-in screen. A right password must store the session values in SPUtils and
 * open the main screen. Empty fields and a wrong password must stop at their toasts. Each link
 * must open its sign-in screen.
 */
package com.example.zzproduct.ui.activity.LoginRegister;

import android.content.Intent;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ActivityLoginTest extends AppTestCase {

    /**
     * Holds the main-screen intent, which is captured inside the wait below.
     */
    private Intent next;

    /**
     * Starts a fresh sign-in screen and types both fields, so each test chooses which values are
     * blank.
     */
    private ActivityLogin fill(String account, String password) {
        ActivityLogin login = start(ActivityLogin.class);
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_password, password);
        return login;
    }

    @Test
    public void rightPasswordKeepsSessionAndOpensMain() {
        ActivityLogin login = fill("13800138000", "zz123456");
        click(login, R.id.tv_login);
        // Assigns inside the condition, so the intent the screen starts is kept as soon as it
        // appears.
        waitUntil("main", () -> (next = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("pos", -1));
        assertTrue(login.isFinishing());
        // The token is stored with its "bearer " prefix, and the server resolves it to user 1001.
        String auth = SPUtils.getString(Constant.Zafix_Auth);
        assertTrue(auth.startsWith("bearer "));
        assertEquals("1001", state.userByToken(auth).id);
        assertEquals("1001", SPUtils.getString(Constant.USER_ID));
        assertEquals("13800138000", SPUtils.getString(Constant.ACCOUNT));
        assertEquals("1", SPUtils.getString(Constant.HAS_VIP));
        // The expiry is stored as the string the server returned.
        assertEquals("604800", SPUtils.getString(Constant.EXPIRES_IN));
        // The saved refresh token must be one the server issued.
        assertNotNull(state.refreshTokens.get(SPUtils.getString(Constant.Refresh_Auth)));
    }

    @Test
    public void emptyFieldsAndWrongPassword() throws Exception {
        // The account is checked before the password, so the empty form reports only the account
        // toast.
        ActivityLogin login = fill("", "");
        click(login, R.id.tv_login);
        assertEquals("请输入账号", lastToast());
        type(login, R.id.et_login_account, "13800138000");
        // Keeps each tap more than a second after the one before it.
        pause(1100);
        click(login, R.id.tv_login);
        assertEquals("请输入密码", lastToast());
        type(login, R.id.et_login_password, "wrong123");
        pause(1100);
        click(login, R.id.tv_login);
        waitUntil("error toast", () -> "账号或密码错误".equals(lastToast()));
        // A failed sign-in starts nothing and saves no token.
        assertNull(nextStarted());
        assertEquals("", SPUtils.getString(Constant.Zafix_Auth));
    }

    @Test
    public void linksOpenTheOtherSignInScreens() {
        ActivityLogin login = start(ActivityLogin.class);
        // Parallel arrays: index i pairs each link id with the screen it must open.
        int[] ids = {R.id.tv_login_register, R.id.tv_login_phone, R.id.tv_login_forget};
        Class<?>[] screens = {ActivityRegister.class, ActivityPhoneLogin.class, ActivityForgetPassword.class};
        for (int i = 0; i < ids.length; i++) {
            click(login, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
