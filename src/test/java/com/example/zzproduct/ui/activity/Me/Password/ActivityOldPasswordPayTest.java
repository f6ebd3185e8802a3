/*
 * Changes the pay password by giving the old one: a matching pair of six-digit new passwords is
 * stored and the screen finishes, while a mismatched pair is refused with a toast and the old pay
 * password is kept.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ActivityOldPasswordPayTest extends MeTestCase {

    @Test
    public void changesThePayPasswordWithTheOldOne() {
        signIn();
        ActivityOldPasswordPay a = start(ActivityOldPasswordPay.class);
        type(a, R.id.et_old_password, "123456");
        type(a, R.id.et_new_password, "65a4321");
        // Typing a letter among digits must leave no non-digit in the field, since deleting every
        // digit from its text has to give an empty string.
        assertEquals("", textOf(a, R.id.et_new_password).replaceAll("\\d", ""));
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_new_password_again, "654321");
        click(a, R.id.tv_old_password_commit);
        waitUntil("changed", a::isFinishing);
        assertEquals("654321", state.user().payPassword);
    }

    @Test
    public void refusesDifferentNewPasswords() {
        signIn();
        ActivityOldPasswordPay a = start(ActivityOldPasswordPay.class);
        type(a, R.id.et_old_password, "123456");
        type(a, R.id.et_new_password, "654321");
        type(a, R.id.et_new_password_again, "654322");
        click(a, R.id.tv_old_password_commit);
        assertEquals("密码不一致", lastToast());
        // The old password typed matches the stored one, so the refusal comes from the mismatch
        // alone.
        assertEquals("123456", state.user().payPassword);
    }
}
