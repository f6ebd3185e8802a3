/*
 * Checks the pay success screen. It shows the paid price, its order button opens the detail of the
 * order passed in, and its home button opens MainActivity at pos 0 and closes itself.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Intent;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaySuccessActivityTest extends ShopTestCase {

    @Test
    public void showsTheAmountAndLeadsToTheOrderOrHome() {
        signIn();
        Intent i = intent(PaySuccessActivity.class);
        i.putExtra("price", "144.00");
        i.putExtra("orderId", "123");
        PaySuccessActivity a = start(PaySuccessActivity.class, i);
        assertTrue(text(a).contains("144.00"));
        click(a, R.id.tv_orders_detail);
        assertEquals("123", nextStarted(OrdersDetailActivity.class).getStringExtra("data"));
        click(a, R.id.tv_goto_homepage);
        // -1 comes back only if the pos extra is missing.
        assertEquals(0, nextStarted(MainActivity.class).getIntExtra("pos", -1));
        assertTrue(a.isFinishing());
    }
}
