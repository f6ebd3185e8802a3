/*
 * Checks that the password menu screen starts ActivityOldPassword from one row and ActivityGetCode
 * from the other; this test does not sign in.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ActivityUpdatePasswordTest extends MeTestCase {

    @Test
    public void opensBothWaysOfChangingThePassword() {
        ActivityUpdatePassword a = start(ActivityUpdatePassword.class);
        click(a, R.id.ll_old_password);
        // nextStarted() is read after each click, so each assertion sees the activity started by
        // that click.
        assertEquals(ActivityOldPassword.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.ll_getcode);
        assertEquals(ActivityGetCode.class.getName(), nextStarted().getComponent().getClassName());
    }
}
