/*
 * With a signed-in user and no cart lines, the cart screen shows its empty-cart text, and its
 * visible back arrow closes it.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopCartActivityTest extends ShopTestCase {

    @Test
    public void hostsTheCartWithABackArrow() {
        signIn();
        ShopCartActivity a = start(ShopCartActivity.class, intent(ShopCartActivity.class));
        // The wait lasts until the cart's load has ended with no lines.
        waitUntil("cart", () -> text(a).contains("购物车还是空的"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_left).getVisibility());
        click(a, R.id.iv_left);
        assertTrue(a.isFinishing());
    }
}
