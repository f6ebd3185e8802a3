/*
 * Checks the profile tab of MainActivity, opened with pos 3: the store name, member state,
 * balances and order counts it loads, the unread-message dot, the screen each entry opens, and the
 * WeChat share. open signs in and waits until the nickname is filled. Tests change state and then
 * post RefreshMe on RxBus or EventMsgIsRead on EventBus to make the tab reload.
 */
package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FragmentMeTest extends MeTestCase {

    private MainActivity open() {
        signIn();
        MainActivity a = start(MainActivity.class, intent(MainActivity.class).putExtra("pos", 3));
        waitUntil("profile", () -> textOf(a, R.id.tv_nick_name).length() > 0);
        return a;
    }

    @Test
    public void showsProfileVipStateAndOrderCountsAndReloads() {
        // With hasVip 0 the tab shows the gold-member badge and expiry and stores "0" under
        // HAS_VIP, while hasVip 1 shows the plain-member offer and stores "1".
        state.user().store.hasVip = 0;
        state.user().store.vipExpireTime = "2099-06-30 00:00:00";
        // One unpaid order (status 1) and one awaiting receipt (status 5) give counts of 1 each,
        // and having no completed order hides that count.
        for (int status : new int[]{1, 5}) {
            State.Order o = new State.Order();
            o.id = "77" + status;
            o.userId = "1001";
            o.orderStatus = status;
            o.updateTime = State.now();
            state.orders.add(o);
        }
        MainActivity a = open();
        String shown = text(a);
        assertTrue(shown, shown.contains("咋咋便利店\nVIP\n金牌商家\n会员将于2099-06-30到期\n会员中心"));
        // Peas, wallet and coupon values are read together in one string.
        assertEquals("500.0 1000.0 1", textOf(a, R.id.tv_zadou_value) + " " + textOf(a, R.id.tv_wallet_value)
                + " " + textOf(a, R.id.tv_coupont_value));
        assertEquals("1", textOf(a, R.id.tv_waitPayOrderCount));
        assertEquals("1", textOf(a, R.id.tv_waitReceiveOrderCount));
        assertEquals(View.GONE, a.findViewById(R.id.tv_completeOrderCount).getVisibility());
        assertEquals("0", SPUtils.getString("HAS_VIP"));

        state.user().store.hasVip = 1;
        state.user().store.storeName = "咋咋超市";
        RxBus.getDefault().post(new RefreshMe());
        waitUntil("reloaded", () -> text(a).contains("咋咋超市\n普通商家\n开通金牌会员，尊享优先引流特权\n立即开通"));
        assertEquals("1", SPUtils.getString("HAS_VIP"));
    }

    @Test
    public void showsTheUnreadDotUntilAllAreRead() {
        MainActivity a = open();
        waitUntil("dot", () -> a.findViewById(R.id.tv_msg_round_red).getVisibility() == View.VISIBLE);
        for (State.Message m : state.messages) {
            // Marking every message read and then posting EventMsgIsRead hides the dot.
            m.isRead = 1;
        }
        EventBus.getDefault().post(new EventMsgIsRead());
        waitUntil("no dot", () -> a.findViewById(R.id.tv_msg_round_red).getVisibility() == View.GONE);
    }

    @Test
    public void opensEachEntry() {
        MainActivity a = open();
        // Drains any start left from opening, so each entry's start is the next one read.
        nextStarted();
        // Each entry holds the view to click, the class name after ".ui.activity.", and the "data"
        // extra expected, with -1 meaning none. The order entries pass 0 for all and the statuses
        // 1, 3, 5 and 6.
        Object[][] entries = {{R.id.rl_message, "ActivityMessage", -1}, {R.id.tv_open_vip, "Me.ActivityVip", -1},
            {R.id.iv_me_setting, "Me.ActivityMeSetting", -1}, {R.id.rl_zadou, "Me.ActivityMyZaDou", -1},
            {R.id.rl_wallet, "Me.wallet.ActivityMyWallet", -1}, {R.id.rl_coupont, "Me.Coupon.ActivityCoupont", -1},
            {R.id.rl_about_me, "Me.AboutActivity", -1}, {R.id.tv_order_all, "Order.OrdersActivity", 0},
            {R.id.fl_orders_pay, "Order.OrdersActivity", 1}, {R.id.fl_orders_wait_sent, "Order.OrdersActivity", 3},
            {R.id.fl_orders_wait_take, "Order.OrdersActivity", 5}, {R.id.fl_orders_finish, "Order.OrdersActivity", 6}};
        for (Object[] e : entries) {
            click(a, (Integer) e[0]);
            Intent next = nextStarted();
            assertEquals(".ui.activity." + e[1], next.getComponent().getShortClassName());
            assertEquals(e[2], next.getIntExtra("data", -1));
        }
    }

    @Test
    public void sharesTheAppThroughWeChat() {
        // The download link is taken from the first edition in state.
        SPUtils.put("DOWNLOAD_LINE", state.editions.get(0).androidDownloadAddress);
        MainActivity a = open();
        click(a, R.id.rl_share_app);
        waitUntil("share sheet", this::dialogShown);
        clickIn(dialog(), R.id.ll_share_webchat);
        // With WeChat not installed, the share is refused.
        assertEquals("请先安装微信", lastToast());
    }
}
