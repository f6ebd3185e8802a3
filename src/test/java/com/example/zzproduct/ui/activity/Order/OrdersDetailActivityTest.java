/*
 * Checks the order detail screen for orders in each status: what it shows, its cancel, pay and
 * confirm-receipt buttons, the payment countdown, and the group-buy links. Each test makes an
 * order with the order helpers and opens the screen with its id in the "data" extra. It waits for
 * the expected status label, then taps buttons and checks state, toasts and the screens started.
 * Changes to state while the screen is open are wrapped in synchronized (state), as the helpers
 * do.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.GroupBuyShareActivity;
import com.example.zzproduct.mvp.view.activity.OfferedDetailsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersDetailActivityTest extends OrderTestCase {

    /**
     * Returns only once the status label reads status, so callers act on a loaded screen.
     */
    private OrdersDetailActivity open(String id, String status) {
        OrdersDetailActivity a = start(OrdersDetailActivity.class, intent(OrdersDetailActivity.class, "data", id));
        waitUntil("detail shows " + status, () -> shown(a, R.id.tv_orders_status).equals(status));
        return a;
    }

    /**
     * idle() lets the work queued by the click run before the test goes on.
     */
    private void tap(View v) {
        v.performClick();
        idle();
    }

    private static String shown(OrdersDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUnpaidOrderWithItsCountdownAndCopiesTheSn() throws Exception {
        String id = order(1);
        OrdersDetailActivity a = open(id, "待支付");
        String page = text(a);
        assertTrue(page, page.contains("张三\n13800138000\n广东省深圳市南山区粤海街道科技园路1号"));
        assertTrue(page, page.contains("可口可乐 330ml×24罐\n原味\n48.00\n/箱\nx2"));
        // Two cases of 6001 at 48.00 give 96.00.
        assertEquals("96.00", shown(a, R.id.tv_orders_price));
        assertEquals(state.order(id).sn, shown(a, R.id.tv_order_sn));
        // The countdown on a fresh unpaid order reads 23 in its hours field.
        waitUntil("countdown", () -> shown(a, R.id.tv_orders_hours).equals("23"));
        click(a, R.id.iv_copy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(state.order(id).sn, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancelsAnUnpaidOrder() throws Exception {
        String id = order(1);
        OrdersDetailActivity a = open(id, "待支付");
        click(a, R.id.tv_orders_left);
        // The left button first asks for confirmation in a popup, and tv_contine confirms it.
        assertEquals("确认取消订单吗?", a.tv_popu_content.getText().toString());
        tap(a.tv_contine);
        waitForStatus(id, 2);
        waitUntil("cancelled shown", () -> shown(a, R.id.tv_orders_status).equals("已取消"));
        assertEquals("取消成功", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.rl_orders_under).getVisibility());
    }

    @Test
    public void cancelOfAnOrderPaidMeanwhileIsRefused() throws Exception {
        String id = order(1);
        OrdersDetailActivity a = open(id, "待支付");
        synchronized (state) {
            // The order is paid in state after the screen has loaded, so the screen still offers
            // cancel. The server refuses it with 取消失败, and status 3 stands.
            state.settle(state.user(), "PurchaseOrder", id, 2);
        }
        click(a, R.id.tv_orders_left);
        tap(a.tv_contine);
        waitUntil("refusal shown", () -> "取消失败".equals(lastToast()));
        assertEquals(3, status(id));
    }

    @Test
    public void payAndCancelAreRefusedOnceTheCountdownIsOver() throws Exception {
        String id = order(1);
        synchronized (state) {
            // updateTime is set back by 24 hours less 3 seconds, so the countdown that reads 23
            // hours on a fresh order runs out within about 3 seconds.
            state.order(id).updateTime = State.fmt(System.currentTimeMillis() - 24 * 3600 * 1000L + 3000);
        }
        OrdersDetailActivity a = open(id, "待支付");
        waitUntil("countdown over", () -> shown(a, R.id.tv_orders_second).equals("0") && shown(a, R.id.tv_orders_min).equals("0"));
        // Waits a little over a second more past the 0:0 display before tapping.
        pause(1100);
        click(a, R.id.tv_orders_left);
        assertEquals("订单已自动取消", lastToast());
        click(a, R.id.tv_orders_right);
        assertEquals("支付时间已过，订单已自动取消", lastToast());
        // Neither refusal starts the pay screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void payOpensThePayScreenAndTheDetailReloadsOnReturn() throws Exception {
        String id = order(1);
        ActivityController<OrdersDetailActivity> c = controller(OrdersDetailActivity.class, intent(OrdersDetailActivity.class, "data", id));
        OrdersDetailActivity a = c.get();
        waitUntil("unpaid", () -> shown(a, R.id.tv_orders_status).equals("待支付"));
        // The right button on an unpaid order starts PayOrdersActivity with the price, type, order
        // id and title extras.
        click(a, R.id.tv_orders_right);
        Intent pay = started(PayOrdersActivity.class);
        assertEquals("96.00", pay.getStringExtra("price"));
        assertEquals("PurchaseOrder", pay.getStringExtra("type"));
        assertEquals(id, pay.getStringExtra("orderId"));
        assertEquals("采购单支付", pay.getStringExtra("title"));
        synchronized (state) {
            state.settle(state.user(), "PurchaseOrder", id, 2);
        }
        // Cycling the activity through stop and restart makes it reload, and the paid order then
        // shows 待发货 without the pay-time row.
        c.pause().stop().restart().start().resume();
        waitUntil("paid shown", () -> shown(a, R.id.tv_orders_status).equals("待发货"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay_time).getVisibility());
    }

    @Test
    public void confirmsReceiptAndShowsTheLogistics() throws Exception {
        String id = order(5);
        OrdersDetailActivity a = open(id, "待收货");
        click(a, R.id.tv_orders_right);
        tap(a.tv_contine);
        // Confirming receipt moves status 5 to 6.
        waitForStatus(id, 6);
        waitUntil("done shown", () -> shown(a, R.id.tv_orders_status).equals("已完成"));
        assertEquals("收货成功", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.tv_orders_right).getVisibility());
        click(a, R.id.tv_orders_left);
        assertEquals(id, started(CheckLogisticsActivity.class).getStringExtra("data"));
    }

    @Test
    public void partlyShippedOrderOnlyNotices() throws Exception {
        String id = order(4);
        OrdersDetailActivity a = open(id, "已发货");
        // On a partly shipped order the right button only shows a notice whose button reads 知道了,
        // and tapping it leaves status 4.
        click(a, R.id.tv_orders_right);
        assertEquals("知道了", a.tv_contine.getText().toString());
        tap(a.tv_contine);
        pause(200);
        assertEquals(4, status(id));
        click(a, R.id.tv_webchat);
        assertEquals(View.VISIBLE, a.tv_dimiss.getVisibility());
    }

    @Test
    public void groupBuyOrderLeadsToJoinDetailsAndShare() throws Exception {
        // Group buy 9501 on a paid order of 6001 shows the group price and cashback. The detail
        // link carries the order id, and the share link carries the group's poster and title.
        String id = newOrder("9501", "6001");
        synchronized (state) {
            state.settle(state.user(), "PurchaseOrder", id, 2);
        }
        OrdersDetailActivity a = open(id, "待发货");
        assertEquals("￥40.00", shown(a, R.id.tv_group_price));
        assertEquals("￥4.00", shown(a, R.id.tv_group_cashback));
        click(a, R.id.tv_group_detail);
        assertEquals(id, started(OfferedDetailsActivity.class).getStringExtra("offered_id"));
        click(a, R.id.tv_orders_group);
        ProductShareBean share = (ProductShareBean) started(GroupBuyShareActivity.class).getSerializableExtra("share_data");
        assertEquals(server.url() + "/files/group-9501-poster.png", share.getImagePath());
        assertEquals("可乐整箱团购", share.getShareTitle());
    }
}
