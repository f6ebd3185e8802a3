/*
 * Exercises the cart fragment through ShopCartActivity against the shop server `state`. Each test
 * puts cart lines straight into `state.cartLines`, opens the cart, and clicks inside recycler
 * rows, popups or dialogs. It then waits on the very CartLine objects it inserted, so these waits
 * end only when the server's handling changes those objects in place. Toasts that come without a
 * server round trip are asserted right after the click.
 */
package com.example.zzproduct.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.ui.activity.Order.CommitOrderListActivity;
import com.example.zzproduct.ui.activity.ShopDetail.ShopCartActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import shopserver.State;

import static org.junit.Assert.assertEquals;

/** The cart (FragmentShopCart) as the product screen's cart icon shows it, in ShopCartActivity. */
public class FragmentShopCartTest extends ShopTestCase {

    /**
     * Collects the position of each EventMainCurrent posted on the bus, in arrival order, so one
     * event for position 0 prints as "[0]".
     */
    public static class Tabs extends ArrayList<Integer> {
        @Subscribe
        public void on(EventMainCurrent e) {
            add(e.getPos());
        }
    }

    /**
     * Builds a line for the signed-in user with a fresh id and adds it to the server's list
     * directly. It returns the same object the server holds, so callers can watch its fields
     * change.
     */
    private State.CartLine line(String sku, int num) {
        State.CartLine l = new State.CartLine();
        l.id = state.nextId();
        l.userId = state.user().id;
        l.productId = sku;
        l.buyNum = num;
        state.cartLines.add(l);
        return l;
    }

    /**
     * The cart loads asynchronously, so the caller names a text that proves the list, or the empty
     * view, is on screen.
     */
    private Activity openCart(String shown) {
        signIn();
        Activity a = start(ShopCartActivity.class, intent(ShopCartActivity.class));
        waitUntil("cart shown", () -> text(a).contains(shown));
        return a;
    }

    /**
     * findViewByPosition returns only rows that are laid out; the carts here are short enough for
     * every row to be visible.
     */
    private View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_shopcart_mylist);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    @Test
    public void quantityGoesUpAndDownButNotUnderOne() {
        State.CartLine l = line("6001", 1);
        Activity a = openCart("可口可乐");
        clickIn(row(a, 0), R.id.rl_add);
        // Each step waits for the server's copy before the next click, so the reduce acts on a
        // quantity the server has already accepted.
        waitUntil("2 on server", () -> l.buyNum == 2);
        clickIn(row(a, 0), R.id.rl_reduce);
        waitUntil("1 on server", () -> l.buyNum == 1);
        waitUntil("1 shown", () -> "1".contentEquals(((TextView) row(a, 0).findViewById(R.id.tv_buyNum)).getText()));
        // At quantity 1 a reduce is refused on the spot: the toast is already there when the click
        // returns and the server value stays 1.
        clickIn(row(a, 0), R.id.rl_reduce);
        assertEquals("最少购买量为1，不能再少了!!!", lastToast());
        assertEquals(1, l.buyNum);
    }

    @Test
    public void specIsChangedInPlace() {
        State.CartLine l = line("6001", 3);
        Activity a = openCart("可口可乐");
        clickIn(row(a, 0), R.id.tv_add_shopcat_specs);
        waitUntil("spec popup", () -> popupText().contains("修改"));
        clickText(popup(), "零度");
        clickText(popup(), "修改");
        waitUntil("sku changed", () -> l.productId.equals("6002"));
        assertEquals(3, l.buyNum);
    }

    @Test
    public void specChangeKeepsTheLineMeasures() {
        // This line already carries two measure values; confirming the popup without edits must
        // keep them and set the line's charge unit to 2.
        State.CartLine l = line("6006", 1);
        l.attrVals.add("2");
        l.attrVals.add("3");
        Activity a = openCart("生态板");
        clickIn(row(a, 0), R.id.tv_add_shopcat_specs);
        waitUntil("spec popup", () -> popupText().contains("修改"));
        clickText(popup(), "修改");
        waitUntil("line changed", () -> l.chargeUnitId == 2);
        assertEquals("[2, 3]", l.attrVals.toString());
    }

    @Test
    public void lineWhoseMeasuresNoLongerFitIsChosenAgain() {
        State.CartLine l = line("6006", 1);
        Activity a = openCart("生态板");
        // Replaces RxJava's computation scheduler with a TestScheduler, so time-based work
        // scheduled there runs only when the clock below is advanced. The finally block restores
        // the default scheduler for later tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            clickIn(row(a, 0), R.id.tv_reset);
            waitUntil("spec popup", () -> popupText().contains("修改"));
            android.view.ViewGroup params = popup().findViewById(R.id.ll_purchase_selected_param);
            typeIn(params.getChildAt(0), R.id.et_value, "2");
            typeIn(params.getChildAt(1), R.id.et_value, "3");
            // Moves the fake clock one second ahead, letting anything timed on the computation
            // scheduler react to the two typed values.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The popup's own plus button raises the quantity from 1 to 2 before confirming, which
            // the final assertion checks.
            clickIn(popup(), R.id.rl_add);
            clickText(popup(), "修改");
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        waitUntil("measures taken", () -> l.attrVals.size() == 2);
        assertEquals("[2, 3]", l.attrVals.toString());
        assertEquals(2, l.buyNum);
    }

    @Test
    public void selectedLinesGoToCheckoutWithTheirTotal() {
        line("6003", 1);
        line("6001", 2);
        Activity a = openCart("农夫山泉");
        // With nothing ticked, checkout is refused with a toast and no screen starts.
        click(a, R.id.tv_shopcart_commit);
        assertEquals("请先选择商品", lastToast());
        clickIn(row(a, 1), R.id.cb_shopcart);
        // Row 1 alone totals 48.00; ticking row 0 as well brings 144.00, so row 0 adds 96.00.
        // Totals are shown with two decimals.
        assertEquals("48.00", shown(a, R.id.tv_shopcart_total));
        clickIn(row(a, 0), R.id.cb_shopcart);
        assertEquals("144.00", shown(a, R.id.tv_shopcart_total));
        click(a, R.id.tv_shopcart_commit);
        Intent next = nextStarted(CommitOrderListActivity.class);
        assertEquals("144.00", next.getStringExtra("price"));
        // Checkout hands on the same total and both ticked lines.
        assertEquals(2, ((List<?>) next.getSerializableExtra("data")).size());
    }

    @Test
    public void selectedLinesAreDeleted() {
        State.CartLine keep = line("6004", 1);
        line("6001", 1);
        Activity a = openCart("可口可乐");
        // The right-hand title button switches the cart into edit mode, where the commit button
        // deletes the ticked lines after a confirmation popup.
        click(a, R.id.tv_right_2);
        clickIn(row(a, 0), R.id.cb_shopcart);
        assertEquals("已选中商品1种", shown(a, R.id.tv_total_num));
        click(a, R.id.tv_shopcart_commit);
        clickIn(popup(), R.id.tv_contine);
        waitUntil("deleted", () -> "删除成功".equals(lastToast()));
        assertEquals(1, state.cartLines.size());
        // Row 0 is the line added last, so the line added first, `keep`, is the one left.
        assertEquals(keep, state.cartLines.get(0));
    }

    @Test
    public void offShelfLinesAreCleared() {
        line("6007", 1);
        line("6001", 1);
        Activity a = openCart("金龙鱼");
        // Clearing off-shelf lines asks for confirmation in an AlertDialog; Robolectric's shadow
        // returns the latest one so its positive button can be pressed.
        clickText(a.getWindow().getDecorView(), "清空失效商品");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("cleared", () -> state.cartLines.size() == 1 && state.cartLines.get(0).productId.equals("6001"));
        // The off-shelf section disappears from the screen only after the reload that follows the
        // server's answer.
        waitUntil("footer gone", () -> !text(a).contains("金龙鱼"));
    }

    @Test
    public void emptyCartLeadsHome() {
        // Registered on the default bus only for this test; the finally block unregisters it so no
        // later test feeds it events.
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        try {
            click(openCart("去逛逛"), R.id.tv_goto_homepage);
            assertEquals("[0]", tabs.toString());
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
    }
}
