/*
 * Drives checkout end to end against the test server's shared state. A cart line is seeded in
 * state, then the cart screen's select-all and settle buttons lead to the order screen, whose
 * submit writes an order to state and hands off to the pay screen. Tests seed or clear state
 * before calling checkout, and checkout must return before anything is done on the order screen.
 */
package com.example.zzproduct.ui.activity.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.ShopDetail.ShopCartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommitOrderListActivityTest extends ShopTestCase {

    /** The cart with one line of sku × num, all selected, 结算: the order screen it starts. */
    private CommitOrderListActivity checkout(String sku, int num) {
        State.CartLine l = new State.CartLine();
        l.id = "7701";
        l.userId = state.user().id;
        l.productId = sku;
        l.buyNum = num;
        // The line goes into state before the cart screen starts, so the cart's first load already
        // lists it.
        state.cartLines.add(l);
        signIn();
        Activity cart = start(ShopCartActivity.class, intent(ShopCartActivity.class));
        waitUntil("cart", () -> text(cart).contains("可口可乐"));
        click(cart, R.id.cb_all_check);
        click(cart, R.id.tv_shopcart_commit);
        CommitOrderListActivity a = startNext(CommitOrderListActivity.class);
        // The wait also ends when the test has cleared every address, since no address text can
        // appear then.
        waitUntil("address", () -> text(a).contains("科技园路1号") || state.addresses.isEmpty());
        return a;
    }

    @Test
    public void cartLinesAreOrderedWithRemarkAndCoupon() {
        List<RefreshShopcar> refreshed = listen(RefreshShopcar.class);
        CommitOrderListActivity a = checkout("6001", 3);
        // 3 cases of 6001 at 48.00 each give 144.00.
        assertEquals("144.00", shown(a, R.id.tv_real_money));
        RecyclerView items = a.findViewById(R.id.rv_order_list);
        clickIn(items.getChildAt(0), R.id.tv_good_remark);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText("要冰的");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The click sits inside the wait, so the coupon popup is reopened until the list has
        // loaded and shows the over-100 coupon.
        waitUntil("coupons loaded", () -> {
            click(a, R.id.ll_coupon);
            return popupText().contains("满100");
        });
        clickIn(((RecyclerView) popup().findViewById(R.id.rv_order_coupon)).getChildAt(0), R.id.rl_coupont_parent);
        // The chosen coupon takes 10.00 off: 144.00 becomes 134.00, and the order keeps that total
        // and coupon 8101.
        assertEquals("134.00", shown(a, R.id.tv_real_money));
        click(a, R.id.tv_order_list_commit);
        waitUntil("order", () -> state.orders.size() == 1);
        State.Order o = state.orders.get(0);
        assertEquals("134.00", o.totalMoney);
        assertEquals("8101", o.couponId);
        assertEquals("要冰的", o.productList.get(0).remark);
        // Placing the order removes the ordered line from the cart.
        assertTrue(state.cartLines.isEmpty());
        waitUntil("pay screen", a::isFinishing);
        Intent pay = nextStarted(PayOrdersActivity.class);
        assertEquals(o.id, pay.getStringExtra("orderId"));
        assertEquals("采购单支付", pay.getStringExtra("title"));
        assertTrue(refreshed.size() >= 1);
    }

    @Test
    public void noAddressNoOrder() {
        state.addresses.clear();
        CommitOrderListActivity a = checkout("6001", 1);
        click(a, R.id.tv_order_list_commit);
        assertEquals("请先选择地址", lastToast());
        assertEquals(0, state.orders.size());
    }
}
