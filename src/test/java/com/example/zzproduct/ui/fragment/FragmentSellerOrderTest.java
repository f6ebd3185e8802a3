/*
 * Drives the seller's order list fragment inside OrdersActivity against the shared server `state`
 * that OrderTestCase provides. Each test creates orders with order(n), which returns an order id,
 * then opens the list. It acts on rows through the helpers below and checks two things: what the
 * adapter and rows show, and what status(id) reads back from the server. The helpers share one
 * rule: wait or idle after every action, since requests and dialogs finish after the click
 * returns.
 */
package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.mvp.model.ProductShareBean;
import com.example.zzproduct.mvp.view.activity.GroupBuyShareActivity;
import com.example.zzproduct.ui.activity.Order.CheckLogisticsActivity;
import com.example.zzproduct.ui.activity.Order.OrderTestCase;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.ui.activity.Order.OrdersDetailActivity;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The seller's order list in its host OrdersActivity, started as FragmentMe starts it (OrdersActivity.start(ctx, tab)). */
public class FragmentSellerOrderTest extends OrderTestCase {

    /**
     * Starts OrdersActivity with `data` as the intent extra, then finds the fragment under the tag
     * FragmentPagerAdapter gives its pages ("android:switcher:" + pager id + ":" + position), so
     * `page` must be the pager position, which need not equal `data` (3 opens page 2 below). It
     * waits until the adapter holds one item more than `rows`; 10 order rows show as 11 items.
     */
    private FragmentSellerOrder tab(int data, int page, int rows) {
        OrdersActivity a = start(OrdersActivity.class, intent(OrdersActivity.class, "data", data));
        FragmentSellerOrder f = (FragmentSellerOrder) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_seller_order + ":" + page);
        waitUntil(rows + " rows", () -> f.rv_orders.getAdapter().getItemCount() - 1 == rows);
        return f;
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions with no bound view, so the row
     * is scrolled into place and layout is let run first.
     */
    private View row(FragmentSellerOrder f, int position, int id) {
        f.rv_orders.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = f.rv_orders.findViewHolderForAdapterPosition(position);
        return h.itemView.findViewById(id);
    }

    private String rowText(FragmentSellerOrder f, int position, int id) {
        return ((TextView) row(f, position, id)).getText().toString();
    }

    /**
     * Idling after the click lets posted work, such as a popup opening or a request being sent,
     * run before the caller asserts.
     */
    private void tap(View v) {
        v.performClick();
        idle();
    }

    @Test
    public void listsPagesOnLoadMoreAndReloadsOnRefresh() throws Exception {
        // Twelve orders span two pages: the first page loads 10 rows and the load-more adds the
        // last 2.
        for (int i = 0; i < 12; i++) {
            order(1);
        }
        FragmentSellerOrder f = tab(1, 1, 10);
        pause(300); // the first page is asked for twice (getData, onResume): both answers land before the load-more
        // Position 10 is the extra item after the ten rows, and reaching it triggers the
        // load-more.
        f.rv_orders.scrollToPosition(10);
        waitUntil("second page", () -> f.rv_orders.getAdapter().getItemCount() - 1 == 12);
        f.rv_orders.scrollToPosition(0); // not at the end: no load-more
        idle();
        f.onResume(); // back from an order's screen: the list starts again from its first page
        waitUntil("first page again", () -> f.rv_orders.getAdapter().getItemCount() - 1 == 10);
        // This order is made after the list loaded, so only a real reload can bring it to the top.
        String newest = order(1);
        // Reads SwipeRefreshLayout's private listener field to call the listener the fragment
        // registered, the same call a swipe-down would make, without simulating a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.srl_orders)).onRefresh();
        waitUntil("refreshed", () -> rowText(f, 0, R.id.tv_orders_id).equals("编号:" + state.order(newest).sn));
        // There are now 13 orders, so the reload shows one page of 10 rows plus the extra item:
        // 11.
        assertEquals(11, f.rv_orders.getAdapter().getItemCount());
    }

    @Test
    public void cancelsAnUnpaidOrderAndRefusesOnePaidMeanwhile() throws Exception {
        // Rows list the newest order first, so row 0 is `id`; once it is removed, row 0 becomes
        // `paid`.
        String paid = order(1);
        String id = order(1);
        FragmentSellerOrder f = tab(1, 1, 2);
        assertEquals("取消订单", rowText(f, 0, R.id.tv_orders_left));
        tap(row(f, 0, R.id.tv_orders_left));
        assertEquals("确认取消订单吗?", f.tv_popu_content.getText().toString());
        tap(f.tv_contine);
        waitForStatus(id, 2);
        waitUntil("row removed", () -> f.rv_orders.getAdapter().getItemCount() - 1 == 1);
        assertEquals("取消成功", lastToast());

        // Locks `state` while changing `paid` on the server behind the list's back; the row still
        // offers cancel, and the server must refuse it.
        synchronized (state) {
            state.settle(state.user(), "PurchaseOrder", paid, 2);
        }
        tap(row(f, 0, R.id.tv_orders_left));
        tap(f.tv_contine);
        // The refusal arrives with the server's answer, so the toast is waited for rather than
        // read at once.
        waitUntil("refusal shown", () -> "取消失败".equals(lastToast()));
        assertEquals(3, status(paid));
    }

    @Test
    public void confirmsReceiptButOnlyNoticesAPartlyShippedOrder() throws Exception {
        // `id` is newer and sits in row 0; `partly` sits in row 1.
        String partly = order(4);
        String id = order(5);
        FragmentSellerOrder f = tab(0, 0, 2);
        assertEquals("待收货", rowText(f, 0, R.id.tv_orders_status));
        // On the partly shipped order the pay-slot button only opens a notice whose single button
        // reads 知道了; closing it sends nothing, as the final status check shows.
        tap(row(f, 1, R.id.tv_orders_pay));
        assertEquals("知道了", f.tv_contine.getText().toString());
        tap(f.tv_contine);
        tap(row(f, 0, R.id.tv_orders_pay));
        tap(f.tv_contine);
        waitForStatus(id, 6);
        waitUntil("done shown", () -> rowText(f, 0, R.id.tv_orders_status).equals("已完成"));
        assertEquals("收货成功", lastToast());
        assertEquals(4, status(partly));
    }

    @Test
    public void rowPayAndLogisticsOpenTheirScreens() throws Exception {
        // `unpaid` is newer, so it is row 0 and `shipped` is row 1.
        String shipped = order(5);
        String unpaid = order(1);
        FragmentSellerOrder f = tab(0, 0, 2);
        tap(row(f, 0, R.id.tv_orders_pay));
        Intent pay = started(PayOrdersActivity.class);
        // The pay screen receives the amount as a two-decimal string, along with the order type,
        // the id and its title.
        assertEquals("96.00", pay.getStringExtra("price"));
        assertEquals("PurchaseOrder", pay.getStringExtra("type"));
        assertEquals(unpaid, pay.getStringExtra("orderId"));
        assertEquals("采购单支付", pay.getStringExtra("title"));
        tap(row(f, 1, R.id.tv_orders_left));
        assertEquals(shipped, started(CheckLogisticsActivity.class).getStringExtra("data"));
        // A tap on the row's parent layout, outside its buttons, opens the order detail.
        tap(row(f, 1, R.id.ll_orders_parent));
        assertEquals(shipped, started(OrdersDetailActivity.class).getStringExtra("data"));
        // Opening the pay screen does not change the order's status on the server.
        assertEquals(1, status(unpaid));
    }

    @Test
    public void sharesAPaidGroupBuy() throws Exception {
        // The first id given to newOrder reappears in the poster path asserted at the end.
        String id = newOrder("9501", "6001");
        synchronized (state) {
            state.settle(state.user(), "PurchaseOrder", id, 2);
        }
        // Extra 3 opens pager page 2, so the list's tab index and its page position differ here.
        FragmentSellerOrder f = tab(3, 2, 1);
        assertEquals(View.VISIBLE, row(f, 0, R.id.tv_group_buy_status).getVisibility());
        tap(row(f, 0, R.id.tv_orders_group));
        ProductShareBean share = (ProductShareBean) started(GroupBuyShareActivity.class).getSerializableExtra("share_data");
        assertEquals("可乐整箱团购", share.getShareTitle());
        assertTrue(share.getImagePath().endsWith("/files/group-9501-poster.png"));
    }
}
