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
import com.example.zzproduct.data.bean.ShopCartMyListBean;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.ui.activity.Order.CommitOrderListActivity;
import com.example.zzproduct.ui.activity.ShopDetail.ShopCartActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart (FragmentShopCart) as A4's cart icon shows it, in ShopCartActivity. */
public class FragmentShopCartTest extends ShopTestCase {

    public static class Events {
        public final List<Integer> tabs = new ArrayList<>();

        @Subscribe
        public void on(EventMainCurrent e) {
            tabs.add(e.getPos());
        }
    }

    private State.CartLine line(String sku, int num) {
        State.CartLine l = new State.CartLine();
        l.id = state.nextId();
        l.userId = state.user().id;
        l.productId = sku;
        l.buyNum = num;
        l.createTime = State.now();
        state.cartLines.add(l);
        return l;
    }

    private Activity openCart(String shown) {
        signIn();
        Activity a = start(ShopCartActivity.class, intent(ShopCartActivity.class));
        waitUntil("cart shown", () -> text(a).contains(shown));
        return a;
    }

    private View row(Activity a, int pos) {
        RecyclerView rv = a.findViewById(R.id.rv_shopcart_mylist);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    @Test
    public void quantityGoesUpAndDownButNotUnderOne() {
        State.CartLine l = line("6001", 1);
        Activity a = openCart("可口可乐");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_left).getVisibility());
        clickIn(row(a, 0), R.id.rl_add);
        waitUntil("2 on server", () -> l.buyNum == 2);
        waitUntil("2 shown", () -> "2".contentEquals(((TextView) row(a, 0).findViewById(R.id.tv_buyNum)).getText()));
        clickIn(row(a, 0), R.id.rl_reduce);
        waitUntil("1 on server", () -> l.buyNum == 1);
        waitUntil("1 shown", () -> "1".contentEquals(((TextView) row(a, 0).findViewById(R.id.tv_buyNum)).getText()));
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
    public void selectedLinesGoToCheckoutWithTheirTotal() {
        line("6003", 1);
        line("6001", 2);
        Activity a = openCart("农夫山泉");
        click(a, R.id.tv_shopcart_commit);
        assertEquals("请先选择商品", lastToast());
        clickIn(row(a, 1), R.id.cb_shopcart);
        assertEquals("48.00", ((TextView) a.findViewById(R.id.tv_shopcart_total)).getText().toString());
        clickIn(row(a, 0), R.id.cb_shopcart);
        assertEquals("144.00", ((TextView) a.findViewById(R.id.tv_shopcart_total)).getText().toString());
        click(a, R.id.tv_shopcart_commit);
        Intent next = nextStarted(CommitOrderListActivity.class);
        assertEquals("144.00", next.getStringExtra("price"));
        List<?> data = (List<?>) next.getSerializableExtra("data");
        assertEquals(2, data.size());
        assertEquals("2", ((ShopCartMyListBean.DataBean.ValidDatasBean) data.get(0)).getBuyNum());
    }

    @Test
    public void selectedLinesAreDeleted() {
        State.CartLine keep = line("6004", 1);
        line("6001", 1);
        Activity a = openCart("可口可乐");
        click(a, R.id.tv_right_2);
        clickIn(row(a, 0), R.id.cb_shopcart);
        assertEquals("已选中商品1种", ((TextView) a.findViewById(R.id.tv_total_num)).getText().toString());
        click(a, R.id.tv_shopcart_commit);
        clickIn(popup(), R.id.tv_contine);
        waitUntil("deleted", () -> state.cartLines.size() == 1);
        assertEquals(keep, state.cartLines.get(0));
        assertEquals("删除成功", lastToast());
    }

    @Test
    public void offShelfLinesAreCleared() {
        line("6007", 1);
        line("6001", 1);
        Activity a = openCart("金龙鱼");
        clickText(a.getWindow().getDecorView(), "清空失效商品");
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("cleared", () -> state.cartLines.size() == 1 && state.cartLines.get(0).productId.equals("6001"));
        waitUntil("footer gone", () -> !text(a).contains("金龙鱼"));
    }

    @Test
    public void emptyCartLeadsHome() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Activity a = openCart("去逛逛");
            click(a, R.id.tv_goto_homepage);
            assertEquals(1, events.tabs.size());
            assertEquals(0, (int) events.tabs.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
