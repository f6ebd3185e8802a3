/*
 * Shows PopEnterPassword with a title and an amount, checks how both are displayed, then enters a
 * pay password in two parts. The listener must get only a complete six-digit password, after which
 * the popup closes.
 */
package com.example.zzproduct.views;

import com.example.zzproduct.R;
import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.MeTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PopEnterPasswordTest extends MeTestCase {

    @Test
    public void showsTheAmountAndHandsOnSixDigits() {
        AboutActivity host = start(AboutActivity.class);
        List<String> entered = new ArrayList<>();
        PopEnterPassword pop = new PopEnterPassword(host, "支付金额", "128.50");
        pop.setOnYesClickListener(entered::add);
        pop.showAtLocation(host.getWindow().getDecorView());
        idle();
        assertEquals("支付金额", textOf(popup(), R.id.textAmount));
        // The amount is shown with a ￥ prefix.
        assertEquals("￥128.50", textOf(popup(), R.id.tv_price));
        enterPayPassword("12345");
        // Five digits bring a toast asking for six, and the listener is not called.
        assertEquals("请输入6位密码", lastToast());
        assertTrue(entered.isEmpty());
        // The sixth digit completes 123456, which is passed to the listener in one piece.
        enterPayPassword("6");
        assertEquals("[123456]", entered.toString());
        assertTrue(!pop.isShowing());
    }
}
