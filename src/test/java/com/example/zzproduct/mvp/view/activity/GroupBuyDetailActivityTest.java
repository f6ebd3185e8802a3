/*
 * Drives the group-buy detail screen against the test server's state. Each test may first change
 * the stored group buy 9501, then open the screen through open and wait for a label that shows
 * which state loaded. It then checks the spec popup's hand-off to the order screen, the share
 * hand-off or the ended state.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.mvp.model.ProductShareBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GroupBuyDetailActivityTest extends ShopTestCase {

    /**
     * Signs in first so the detail request carries a session. It then polls the rendered text for
     * the given label, because the screen fills in only after its request returns.
     */
    private GroupBuyDetailActivity open(String shown) {
        signIn();
        Intent i = intent(GroupBuyDetailActivity.class);
        i.putExtra("group_id", "9501");
        GroupBuyDetailActivity a = start(GroupBuyDetailActivity.class, i);
        waitUntil("group buy shown", () -> text(a).contains(shown));
        return a;
    }

    @Test
    public void joiningHandsTheChosenSpecToTheOrder() {
        // Must be set before open, since the detail request reads the stored group buy when the
        // screen starts.
        state.groupBuy("9501").productId = "5003";
        GroupBuyDetailActivity a = open("参与团购");
        assertTrue(text(a).contains("￥42.00"));
        click(a, R.id.group_buy_tv_buy);
        View pop = popup();
        // Quantity starts at 1, so reducing first is refused with the minimum toast. Choosing 10kg
        // and then adding once gives the quantity 2 checked below.
        clickIn(pop, R.id.rl_reduce);
        assertEquals("数量不能少于1", lastToast());
        clickText(pop, "10kg");
        clickIn(pop, R.id.rl_add);
        clickText(pop, "参与团购");
        Intent next = nextStarted(GroupBuyOrdersActivity.class);
        // The id passed on is 6005, not the base product 5003 set above.
        assertEquals("6005", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("buy_num"));
        assertEquals("10kg", next.getStringExtra("label"));
    }

    @Test
    public void shareOpensThePoster() {
        GroupBuyDetailActivity a = open("参与团购");
        click(a, R.id.group_buy_tv_share);
        ProductShareBean share = (ProductShareBean) nextStarted(GroupBuyShareActivity.class).getSerializableExtra("share_data");
        // Built from the test server's own base URL, so it holds whatever port the server runs on.
        assertEquals(server.url() + "/files/group-9501-poster.png", share.getImagePath());
        assertEquals("可乐整箱团购", share.getShareTitle());
    }

    @Test
    public void endedGroupBuyCannotBeJoined() {
        // An end time in the past switches the screen to its ended label instead of the join text.
        state.groupBuy("9501").endTime = "2024-02-01 00:00:00";
        GroupBuyDetailActivity a = open("活动已结束");
        assertFalse(a.findViewById(R.id.group_buy_tv_buy).isClickable());
        assertEquals(View.GONE, a.findViewById(R.id.group_buy_tv_share).getVisibility());
    }
}
