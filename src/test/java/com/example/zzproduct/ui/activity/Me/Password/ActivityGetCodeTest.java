/*
 * Follows the first step of resetting the password by SMS: the account is shown, an empty code is
 * refused, a requested code turns the get-code button into a countdown, and the checked code is
 * passed to ActivityGetCodeNewPassword as its "data" extra. An EventNewPassword posted on EventBus
 * then finishes this screen.
 */
package com.example.zzproduct.ui.activity.Me.Password;

import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventNewPassword;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityGetCodeTest extends MeTestCase {

    @Test
    public void sendsAndChecksTheCodeThenClosesWhenThePasswordIsSet() throws Exception {
        signIn();
        ActivityGetCode a = start(ActivityGetCode.class);
        assertEquals("13800138000", textOf(a, R.id.tv_account));
        click(a, R.id.tv_next);
        assertEquals("验证码不能为空", lastToast());

        click(a, R.id.tv_get_code);
        waitUntil("sent", () -> "发送成功".equals(lastToast()));
        // After sending, the button text ends with the countdown suffix.
        assertTrue(textOf(a, R.id.tv_get_code).endsWith("s后获取"));
        String code = state.lastSmsCode;

        type(a, R.id.et_code, code);
        pause(1100);
        click(a, R.id.tv_next);
        waitUntil("next step", () -> {
            Intent next = nextStarted();
            return next != null && ActivityGetCodeNewPassword.class.getName().equals(next.getComponent().getClassName())
                    && code.equals(next.getStringExtra("data"));
        });

        // Posted straight onto EventBus rather than by running the next screen; the assertion
        // right after post expects the finish to happen during delivery.
        EventBus.getDefault().post(new EventNewPassword());
        assertTrue(a.isFinishing());
    }
}
