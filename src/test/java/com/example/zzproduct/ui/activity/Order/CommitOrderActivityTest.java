/*
 * Tests the order confirmation screen reached through the product screen's buy-now popup. buyNow
 * signs in, opens a product by id, waits for its name, opens the popup, picks a spec if one is
 * given, taps plus a given number of times, confirms, and returns the CommitOrderActivity it
 * started once the address line shows or state has no addresses. The tests cover the total with a
 * coupon and the hand-off to payment, quantity limits, choosing another address through
 * ActivityAddress's result, and refusal when there is no address.
 */
package com.example.zzproduct.ui.activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.activity.Me.ActivityAddress;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommitOrderActivityTest extends ShopTestCase {

    /** 立即购买 on the product screen with the spec and the number of + taps: the order screen it starts (the product screen's buy-now job). */
    private CommitOrderActivity buyNow(String id, String name, String spec, int more) {
        signIn();
        Intent i = intent(PurchaseDetailActivity.class);
        i.putExtra("id", id);
        PurchaseDetailActivity p = start(PurchaseDetailActivity.class, i);
        waitUntil("detail", () -> text(p).contains(name));
        click(p, R.id.tv_buy_now);
        // The buy-now sheet is the latest popup shown; the spec, plus and buy clicks below all act
        // inside it.
        View pop = popup();
        if (spec != null) {
            clickText(pop, spec);
        }
        for (int n = 0; n < more; n++) {
            clickIn(pop, R.id.rl_add);
        }
        clickIn(pop, R.id.tv_buy);
        CommitOrderActivity a = startNext(CommitOrderActivity.class);
        // The isEmpty branch lets noAddressNoOrder continue, since with no addresses the address
        // text never appears.
        waitUntil("address", () -> text(a).contains("科技园路1号") || state.addresses.isEmpty());
        return a;
    }

    @Test
    public void orderIsCreatedWithTheCouponAndGoesToPayment() {
        // Listening starts before the flow so that a RefreshMe posted during it is collected.
        List<RefreshMe> refreshed = listen(RefreshMe.class);
        CommitOrderActivity a = buyNow("5001", "可口可乐", "原味", 2);
        // Total before the coupon; choosing it takes 10 off, 144.00 → 134.00.
        assertEquals("144.00", shown(a, R.id.tv_real_money));
        click(a, R.id.ll_coupon);
        waitUntil("coupons", () -> popupText().contains("满100"));
        // Clicks the row of the first child in the popup's coupon list.
        clickIn(((android.support.v7.widget.RecyclerView) popup().findViewById(R.id.rv_order_coupon)).getChildAt(0), R.id.rl_coupont_parent);
        assertEquals("134.00", shown(a, R.id.tv_real_money));
        type(a, R.id.et_purchase_remart, "下午送");
        click(a, R.id.tv_purchase_commit);
        waitUntil("order", () -> state.orders.size() == 1);
        State.Order o = state.orders.get(0);
        assertEquals("4001", o.addressId);
        assertEquals("8101", o.couponId);
        assertEquals("134.00", o.totalMoney);
        assertEquals("下午送", o.remark);
        // The order screen finishes and starts PayOrdersActivity with the paid total, the new
        // order's id and the type "PurchaseOrder".
        waitUntil("pay screen", () -> a.isFinishing());
        Intent pay = nextStarted(PayOrdersActivity.class);
        assertEquals("134.00", pay.getStringExtra("price"));
        assertEquals(o.id, pay.getStringExtra("orderId"));
        assertEquals("PurchaseOrder", pay.getStringExtra("type"));
        // Exactly one RefreshMe is posted during the whole flow.
        assertEquals(1, refreshed.size());
    }

    @Test
    public void quantityChangesTheTotalButNotUnderOne() {
        CommitOrderActivity a = buyNow("5002", "农夫山泉", null, 0);
        assertEquals("48.00", shown(a, R.id.tv_real_money));
        // With no plus taps the quantity is at its floor, so minus is refused with a toast.
        click(a, R.id.rl_reduce);
        assertEquals("数量不能少于1", lastToast());
        type(a, R.id.et_buyNum, "");
        // After the field is cleared, one plus gives 1, so an empty quantity counts as 0.
        click(a, R.id.rl_add);
        assertEquals("1", shown(a, R.id.et_buyNum));
        click(a, R.id.rl_add);
        click(a, R.id.rl_add);
        assertEquals("3", shown(a, R.id.et_buyNum));
        assertEquals("72.00", shown(a, R.id.tv_real_money));
        click(a, R.id.tv_purchase_commit);
        waitUntil("order", () -> state.orders.size() == 1);
        assertEquals("72.00", state.orders.get(0).totalMoney);
    }

    @Test
    public void chosenAddressIsUsed() {
        // A Gson round trip makes a separate copy, so editing it leaves address 4001 unchanged.
        State.Address other = new Gson().fromJson(new Gson().toJson(state.address("4001")), State.Address.class);
        other.id = "4002";
        other.isDefault = false;
        other.address = "华强北路2号";
        state.addresses.add(other);
        CommitOrderActivity a = buyNow("5003", "五常大米", "10kg", 0);
        click(a, R.id.tv_change_address);
        // The picker is started for a result and gets the current address id 4001 as "data".
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ActivityAddress.class.getName(), pick.getComponent().getClassName());
        assertEquals("4001", pick.getStringExtra("data"));
        Object chosen = new Gson().fromJson(new Gson().toJson(other), BizuseraddressListBean.DataBean.RecordsBean.class);
        // The chosen address is returned as the list bean the picker gives back, converted from
        // the state record through Gson.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", (java.io.Serializable) chosen));
        idle();
        // The address line shows the region names followed by the street address of the chosen
        // record.
        assertEquals("广东省深圳市南山区粤海街道华强北路2号", shown(a, R.id.tv_address_detail));
        click(a, R.id.tv_purchase_commit);
        waitUntil("order", () -> state.orders.size() == 1);
        assertEquals("4002", state.orders.get(0).addressId);
        // The order line holds product id 6005 for the product opened as 5003 with spec 10kg.
        assertEquals("6005", state.orders.get(0).productList.get(0).productId);
    }

    @Test
    public void noAddressNoOrder() {
        // With the list emptied, buyNow's wait ends on its isEmpty branch.
        state.addresses.clear();
        CommitOrderActivity a = buyNow("5001", "可口可乐", null, 0);
        click(a, R.id.tv_purchase_commit);
        // The refusal happens on the screen, so state receives no order.
        assertEquals("请先选择地址", lastToast());
        assertEquals(0, state.orders.size());
    }
}
