/*
 * Changes the login password by giving the old one. fill signs in, opens the screen, types the
 * old, new and repeated passwords and clicks commit. The first test expects success with the new
 * password stored. The second expects a mismatch toast; after the repeat is corrected and a wrong
 * old password is given, it expects a refusal toast, the stored password unchanged and the screen
 * still open.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityOldPasswordTest extends MeTestCase {

    /**
     * Commit is already clicked on return, so callers assert on the outcome of the first submit.
     */
    private ActivityOldPassword fill(String old, String pw, String again) {
        signIn();
        ActivityOldPassword a = start(ActivityOldPassword.class);
        type(a, R.id.et_old_password, old);
        type(a, R.id.et_new_password, pw);
        type(a, R.id.et_new_password_again, again);
        click(a, R.id.tv_old_password_commit);
        return a;
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        ActivityOldPassword a = fill("zz123456", "abc12345", "abc12345");
        waitUntil("changed", a::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("abc12345", state.user().password);
    }

    @Test
    public void refusesDifferentNewPasswordsAndAWrongOldOne() throws Exception {
        ActivityOldPassword a = fill("zz123456", "abc12345", "abc12346");
        assertEquals("密码不一致", lastToast());
        // Now the repeat matches and the old password has one extra digit, so the refusal must
        // come from the old-password check.
        type(a, R.id.et_old_password, "zz1234567");
        type(a, R.id.et_new_password_again, "abc12345");
        pause(1100);
        click(a, R.id.tv_old_password_commit);
        waitUntil("refused", () -> "原密码错误".equals(lastToast()));
        assertEquals("zz123456", state.user().password);
        assertTrue(!a.isFinishing());
    }
}
