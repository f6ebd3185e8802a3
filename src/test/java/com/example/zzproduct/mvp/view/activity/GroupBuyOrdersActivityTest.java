/*
 * Checks the group-buy order screen that is reached by joining group buy 9501 with the 零度 spec. It
 * covers the order the server records, the hand-off to payment, and the refusals for a missing
 * address or a quantity below one.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;

public class GroupBuyOrdersActivityTest extends ShopTestCase {

    /** 参与团购 on the group buy with the spec: the order screen it starts. */
    private GroupBuyOrdersActivity join() {
        // Goes through the real detail screen and popup, so the order screen gets exactly the
        // extras the detail screen sends.
        signIn();
        Intent i = intent(GroupBuyDetailActivity.class);
        i.putExtra("group_id", "9501");
        GroupBuyDetailActivity d = start(GroupBuyDetailActivity.class, i);
        waitUntil("group buy", () -> text(d).contains("参与团购"));
        click(d, R.id.group_buy_tv_buy);
        View pop = popup();
        clickText(pop, "零度");
        clickText(pop, "参与团购");
        GroupBuyOrdersActivity a = startNext(GroupBuyOrdersActivity.class);
        // The wait ends either when the default address shows or, once a test has emptied the
        // address list, straight away. This lets both tests share join.
        waitUntil("address", () -> text(a).contains("科技园路1号") || state.addresses.isEmpty());
        return a;
    }

    @Test
    public void groupOrderIsCreatedAndGoesToPayment() {
        GroupBuyOrdersActivity a = join();
        // One unit costs 42.00, so one tap on add gives quantity 2 and 84.00.
        assertEquals("42.00", shown(a, R.id.tv_real_money));
        click(a, R.id.rl_add);
        assertEquals("84.00", shown(a, R.id.tv_real_money));
        click(a, R.id.tv_purchase_commit);
        waitUntil("order", () -> state.orders.size() == 1);
        State.Order o = state.orders.get(0);
        // The stored order must carry group type 2 and point at group buy 9501, with the chosen
        // spec and quantity 2 as its only line.
        assertEquals(2, o.groupType);
        assertEquals("9501", o.groupPurchaseActiveId);
        assertEquals("6002", o.productList.get(0).productId);
        assertEquals(2, o.productList.get(0).productNum);
        // The payment intent is read only after the order screen is finishing.
        waitUntil("pay screen", a::isFinishing);
        Intent pay = nextStarted(PayOrdersActivity.class);
        assertEquals(o.id, pay.getStringExtra("orderId"));
        assertEquals(o.totalMoney, pay.getStringExtra("price"));
        assertEquals("订单支付", pay.getStringExtra("title"));
    }

    @Test
    public void noAddressOrQuantityUnderOne() {
        // With no address stored, join returns without one, so submitting must be refused and no
        // order created.
        state.addresses.clear();
        GroupBuyOrdersActivity a = join();
        click(a, R.id.rl_reduce);
        assertEquals("数量不能少于1", lastToast());
        click(a, R.id.tv_purchase_commit);
        assertEquals("请先选择地址", lastToast());
        assertEquals(0, state.orders.size());
    }
}
