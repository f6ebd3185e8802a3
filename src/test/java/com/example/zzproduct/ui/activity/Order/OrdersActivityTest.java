/*
 * Checks the order list screen: its pager of status tabs, which tab the "data" extra selects, the
 * rows each tab lists, and that a cancel on the detail screen reloads the tabs. Orders are made in
 * state through the order helper. Each tab's rows are read from its RecyclerView after waiting for
 * the tab to load.
 */
package com.example.zzproduct.ui.activity.Order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.utils.RxBus;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class OrdersActivityTest extends OrderTestCase {

    /** The status labels of the tab's rows, once it shows rows of its own. */
    private String tab(OrdersActivity a, int page, int rows) {
        // The tab's fragment is found by the tag FragmentPagerAdapter gives it:
        // "android:switcher:" plus the pager id and position.
        View f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_seller_order + ":" + page).getView();
        RecyclerView rv = f.findViewById(R.id.rv_orders);
        // The adapter holds one item more than the order rows, so rows is compared with the count
        // less one.
        waitUntil("tab " + page, () -> rv.getAdapter().getItemCount() - 1 == rows);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            // A row must be scrolled to and laid out before findViewHolderForAdapterPosition
            // returns its holder.
            rv.scrollToPosition(i);
            idle();
            sb.append(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_orders_status)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void opensTheAskedTabAndEachTabListsItsStatus() throws Exception {
        for (int status = 1; status <= 6; status++) {
            order(status);
        }
        List<Object> events = new ArrayList<>();
        Disposable bus = RxBus.getDefault().toObservable(RefreshMe.class).subscribe(events::add);
        ActivityController<OrdersActivity> c = controller(OrdersActivity.class, intent(OrdersActivity.class, "data", 5));
        OrdersActivity a = c.get();
        ViewPager vp = a.findViewById(R.id.vp_seller_order);
        // The extra 5 selects page 3, which lists statuses 4 and 5; statuses 1 to 6 show as 待支付,
        // 已取消, 待发货, 已发货, 待收货, 已完成.
        assertEquals(3, vp.getCurrentItem());
        assertEquals("待收货 已发货", tab(a, 3, 2));
        assertEquals("已完成", tab(a, 4, 1));
        assertEquals("待发货", tab(a, 2, 1));
        // The all tab lists the six orders newest first, status 6 down to 1.
        assertEquals("已完成 待收货 已发货 待发货 已取消 待支付", tab(a, 0, 6));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.slidingtablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertEquals("待支付", tab(a, 1, 1));
        c.pause().stop().destroy();
        bus.dispose();
        // Exactly one RefreshMe is posted over the screen's whole life, from open to destroy.
        assertEquals(1, events.size());
    }

    @Test
    public void aCancelInTheDetailRefreshesTheTabs() throws Exception {
        String id = order(1);
        OrdersActivity a = start(OrdersActivity.class, intent(OrdersActivity.class, "data", 1));
        tab(a, 1, 1);
        OrdersDetailActivity d = start(OrdersDetailActivity.class, intent(OrdersDetailActivity.class, "data", id));
        waitUntil("detail", () -> d.tv_orders_status.getText().toString().equals("待支付"));
        d.tv_orders_left.performClick();
        idle();
        d.tv_contine.performClick();
        waitForStatus(id, 2);
        View f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_seller_order + ":1").getView();
        // After the cancel, the unpaid tab shows its empty view and the all tab holds just the
        // cancelled order.
        waitUntil("unpaid tab empty", () -> f.findViewById(R.id.rl_orders_empty).getVisibility() == View.VISIBLE);
        waitUntil("all tab reloaded", () -> tab(a, 0, 1).equals("已取消"));
    }
}
