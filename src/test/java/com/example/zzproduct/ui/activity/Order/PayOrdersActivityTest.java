/*
 * Exercises the order pay screen against the shop server's test state. open signs in, stores an
 * unpaid 144.00 order, starts the screen with the extras the order screens pass, and waits for the
 * balances to load. The tests then pick a pay channel and tap commit, and for the wallet they type
 * on the password popup. Finally they check the order, the wallet and the payment records in the
 * state, along with the toasts and the next activity. Each test must call open first, since it
 * sets the order field the checks read.
 */
package com.example.zzproduct.ui.activity.Order;

import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayOrdersActivityTest extends ShopTestCase {

    /**
     * Added to state.orders by open, so the checks read the server's changes on this same object.
     */
    private State.Order order;

    /** An unpaid order of 144.00 and its pay screen as the order screens start it. */
    private PayOrdersActivity open() {
        signIn();
        order = new State.Order();
        order.id = state.nextId();
        order.userId = state.user().id;
        order.totalMoney = "144.00";
        order.createTime = order.updateTime = State.now();
        state.orders.add(order);
        Intent i = intent(PayOrdersActivity.class);
        i.putExtra("price", "144.00");
        i.putExtra("type", "PurchaseOrder");
        i.putExtra("orderId", order.id);
        i.putExtra("title", "采购单支付");
        PayOrdersActivity a = start(PayOrdersActivity.class, i);
        // Both balances render once loaded. Waiting on the first keeps the tests from reading the
        // screen before the server answers.
        waitUntil("balances", () -> text(a).contains("当前余额：1000.0"));
        return a;
    }

    /** Types on the pay-password pad and taps 确定 (digits add to those typed before). */
    private void enterPassword(String digits) {
        waitUntil("password pad", () -> popupText().contains("请输入支付密码"));
        View pad = popup();
        for (char c : digits.toCharArray()) {
            clickText(pad, String.valueOf(c));
        }
        clickText(pad, "确定");
    }

    @Test
    public void walletPaysAfterThePasswordCheck() {
        List<RefreshMe> refreshed = listen(RefreshMe.class);
        PayOrdersActivity a = open();
        // The second balance, 500.0, matches the 50000 stored in wallet.peas, as 1000.0 matches
        // the wallet amount of 100000. Stored sums therefore count hundredths.
        assertTrue(text(a).contains("当前余额：500.0"));
        click(a, R.id.cb_pay_order_wallet);
        click(a, R.id.tv_commit_price);
        enterPassword("123456");
        // The order moves from its starting status 1 to 3 only after the server accepts the
        // password.
        waitUntil("paid", () -> order.orderStatus == 3);
        assertEquals(2, order.payWay);
        // The 144.00 order comes off the wallet amount as 14400 hundredths.
        assertEquals(100000 - 14400, state.user().wallet.amount);
        waitUntil("success screen", a::isFinishing);
        Intent next = nextStarted(PaySuccessActivity.class);
        assertEquals("144.00", next.getStringExtra("price"));
        assertEquals(order.id, next.getStringExtra("orderId"));
        // Exactly one RefreshMe event is posted for the successful payment.
        assertEquals(1, refreshed.size());
    }

    @Test
    public void shortOrWrongPasswordDoesNotPay() {
        PayOrdersActivity a = open();
        click(a, R.id.tv_commit_price);
        // Three digits are refused on the client with a toast, before any request is made.
        enterPassword("123");
        assertEquals("请输入6位密码", lastToast());
        // These digits add to the earlier three, so 123111 is sent and refused. The order stays at
        // status 1 and the peas stay at 50000.
        enterPassword("111");
        waitUntil("refused", () -> "支付密码错误".equals(lastToast()));
        assertEquals(1, order.orderStatus);
        assertEquals(50000, state.user().wallet.peas);
    }

    @Test
    public void passwordPadClosedFromOutsideUndimsTheScreen() {
        PayOrdersActivity a = open();
        click(a, R.id.tv_commit_price);
        waitUntil("password pad", () -> popupText().contains("请输入支付密码"));
        // The window is dimmed to 0.6 while the pad is open. Dismissing the popup directly, as a
        // tap outside would, must restore full alpha.
        assertEquals(0.6f, a.getWindow().getAttributes().alpha, 0f);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void withoutPayPasswordItMustBeSetFirst() {
        // Without a stored pay password, commit sends the user to set one instead of opening the
        // pad.
        state.user().payPassword = null;
        PayOrdersActivity a = open();
        click(a, R.id.tv_commit_price);
        waitUntil("asked to set", () -> "请先设置支付密码".equals(lastToast()));
        nextStarted(ActivityGetCodePay.class);
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() {
        PayOrdersActivity a = open();
        click(a, R.id.cb_pay_order_zfb);
        click(a, R.id.tv_commit_price);
        waitUntil("alipay answered", () -> "已取消支付".equals(lastToast()));
        // The Alipay attempt records a payment on channel alipay and ends with the cancelled
        // toast.
        assertEquals("alipay", state.payments.get(0).channelCode);
        click(a, R.id.cb_pay_order_webchat);
        click(a, R.id.tv_commit_price);
        // WeChat only prepares a second payment and leaves it UNPAID. Neither channel changes the
        // order or closes the screen.
        waitUntil("wechat prepared", () -> state.payments.size() == 2);
        assertEquals("wxpay", state.payments.get(1).channelCode);
        assertEquals("UNPAID", state.payments.get(1).status);
        assertEquals(1, order.orderStatus);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PayOrdersActivity a = open();
        a.onBackPressed();
        idle();
        // Back opens a confirm popup, and its tv_dimiss button finishes the screen.
        clickIn(popup(), R.id.tv_dimiss);
        assertTrue(a.isFinishing());
    }
}
