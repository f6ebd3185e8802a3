/*
 * Drives the screen that sets a pay password after an SMS code, against the shared state. The
 * first test requests a code, types the code state recorded, sees a five-digit password refused
 * with a toast while the screen stays open, then sets a six-digit one and finds it stored. The
 * second types a code that was never requested and expects a refusal toast with no pay password
 * stored.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ActivityGetCodePayTest extends AppTestCase {

    @Test
    public void setsThePayPasswordAfterTheSmsCode() throws Exception {
        signIn();
        // Cleared first so the final assertions show what this screen stored.
        state.user().payPassword = null;
        ActivityGetCodePay a = start(ActivityGetCodePay.class);
        click(a, R.id.tv_get_code);
        waitUntil("code sent", () -> state.lastSmsCode != null);
        type(a, R.id.et_code, state.lastSmsCode);
        type(a, R.id.et_new_password, "65432");
        type(a, R.id.et_new_password_again, "65432");
        click(a, R.id.tv_commit);
        assertEquals("请输入6位数字密码", lastToast());
        assertFalse(a.isFinishing());
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_new_password_again, "654321");
        pause(1100);
        click(a, R.id.tv_commit);
        waitUntil("set", a::isFinishing);
        assertEquals("654321", state.user().payPassword);
    }

    @Test
    public void refusesAWrongCode() {
        signIn();
        state.user().payPassword = null;
        ActivityGetCodePay a = start(ActivityGetCodePay.class);
        // No code is requested in this test before this one is typed.
        type(a, R.id.et_code, "000000");
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_new_password_again, "654321");
        click(a, R.id.tv_commit);
        waitUntil("refused", () -> "验证码错误或已过期".equals(lastToast()));
        assertNull(state.user().payPassword);
    }
}
