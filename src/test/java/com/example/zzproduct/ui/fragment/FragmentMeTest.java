package com.example.zzproduct.ui.fragment;

import android.view.View;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventMsgIsRead;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Me.AboutActivity;
import com.example.zzproduct.ui.activity.Me.ActivityMeSetting;
import com.example.zzproduct.ui.activity.Me.ActivityMyZaDou;
import com.example.zzproduct.ui.activity.Me.ActivityVip;
import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupont;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.ui.activity.Me.wallet.ActivityMyWallet;
import com.example.zzproduct.ui.activity.Order.OrdersActivity;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;

public class FragmentMeTest extends MeTestCase {

    private MainActivity open() {
        signIn();
        MainActivity a = start(MainActivity.class, intent(MainActivity.class).putExtra("pos", 3));
        waitUntil("profile", () -> textOf(a, R.id.tv_nick_name).length() > 0);
        return a;
    }

    private static State.Order order(int status) {
        State.Order o = new State.Order();
        o.id = "77" + status;
        o.userId = "1001";
        o.orderStatus = status;
        o.updateTime = State.now();
        return o;
    }

    @Test
    public void showsProfileVipStateAndOrderCountsAndReloads() {
        state.user().store.hasVip = 0;
        state.user().store.vipExpireTime = "2099-06-30 00:00:00";
        state.orders.add(order(1));
        state.orders.add(order(5));
        MainActivity a = open();
        assertEquals("咋咋便利店", textOf(a, R.id.tv_nick_name));
        assertEquals("金牌商家", textOf(a, R.id.tv_identity));
        assertEquals("会员将于2099-06-30到期", textOf(a, R.id.tv_vip_label));
        assertEquals("会员中心", textOf(a, R.id.tv_open_vip));
        assertEquals("500.0", textOf(a, R.id.tv_zadou_value));
        assertEquals("1000.0", textOf(a, R.id.tv_wallet_value));
        assertEquals("1", textOf(a, R.id.tv_coupont_value));
        assertEquals("1", textOf(a, R.id.tv_waitPayOrderCount));
        assertEquals("1", textOf(a, R.id.tv_waitReceiveOrderCount));
        assertEquals(View.GONE, a.findViewById(R.id.tv_completeOrderCount).getVisibility());
        assertEquals("0", SPUtils.getString("HAS_VIP"));

        state.user().store.hasVip = 1;
        state.user().store.storeName = "咋咋超市";
        RxBus.getDefault().post(new RefreshMe());
        waitUntil("reloaded", () -> "咋咋超市".equals(textOf(a, R.id.tv_nick_name)));
        assertEquals("普通商家", textOf(a, R.id.tv_identity));
        assertEquals("立即开通", textOf(a, R.id.tv_open_vip));
        assertEquals("1", SPUtils.getString("HAS_VIP"));
    }

    @Test
    public void showsTheUnreadDotUntilAllAreRead() {
        MainActivity a = open();
        waitUntil("dot", () -> a.findViewById(R.id.tv_msg_round_red).getVisibility() == View.VISIBLE);
        for (State.Message m : state.messages) {
            m.isRead = 1;
        }
        EventBus.getDefault().post(new EventMsgIsRead());
        waitUntil("no dot", () -> a.findViewById(R.id.tv_msg_round_red).getVisibility() == View.GONE);
    }

    @Test
    public void opensEachEntry() {
        MainActivity a = open();
        nextStarted();
        Object[][] entries = {
            {R.id.rl_message, ActivityMessage.class}, {R.id.tv_open_vip, ActivityVip.class},
            {R.id.iv_me_setting, ActivityMeSetting.class}, {R.id.rl_zadou, ActivityMyZaDou.class},
            {R.id.rl_wallet, ActivityMyWallet.class}, {R.id.rl_coupont, ActivityCoupont.class},
            {R.id.rl_about_me, AboutActivity.class}};
        for (Object[] e : entries) {
            click(a, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), nextStarted().getComponent().getClassName());
        }
        int[][] orders = {{R.id.tv_order_all, 0}, {R.id.fl_orders_pay, 1}, {R.id.fl_orders_wait_sent, 3},
            {R.id.fl_orders_wait_take, 5}, {R.id.fl_orders_finish, 6}};
        for (int[] o : orders) {
            click(a, o[0]);
            android.content.Intent next = nextStarted();
            assertEquals(OrdersActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(o[1], next.getIntExtra("data", -1));
        }
    }

    @Test
    public void sharesTheAppThroughWeChat() {
        SPUtils.put("DOWNLOAD_LINE", state.editions.get(0).androidDownloadAddress);
        MainActivity a = open();
        click(a, R.id.rl_share_app);
        waitUntil("share sheet", this::dialogShown);
        clickIn(dialog(), R.id.ll_share_webchat);
        assertEquals("请先安装微信", lastToast());
    }
}
