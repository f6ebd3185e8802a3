/*
 * Checks the last step of resetting the password: an SMS code matching the "data" extra is seeded
 * in state, an empty submit is refused with a toast, and a filled submit finishes the screen,
 * stores the new password, posts one EventNewPassword and marks the code used.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityGetCodeNewPasswordTest extends MeTestCase {

    @Test
    public void setsTheNewPasswordWithTheCheckedCode() throws Exception {
        signIn();
        State.SmsCode c = new State.SmsCode();
        c.phone = "13800138000";
        c.scope = "RESET_PASSWORD";
        c.code = "246810";
        c.sentAt = System.currentTimeMillis();
        // The code is only added to state, with no send through the screen, so the screen works
        // from the extra alone.
        state.smsCodes.add(c);
        ActivityGetCodeNewPassword a = start(ActivityGetCodeNewPassword.class,
                intent(ActivityGetCodeNewPassword.class).putExtra("data", "246810"));
        click(a, R.id.tv_commit);
        assertEquals("密码不能为空", lastToast());
        type(a, R.id.et_new_password, "new12345");
        type(a, R.id.et_new_password_again, "new12345");
        pause(1100);
        click(a, R.id.tv_commit);
        waitUntil("changed", a::isFinishing);
        assertEquals("new12345", state.user().password);
        assertEquals(1, posted(EventNewPassword.class));
        assertTrue(c.used);
    }
}
