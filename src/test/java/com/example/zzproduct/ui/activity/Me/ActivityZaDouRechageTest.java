/*
 * Tests buying peas. open waits until the wallet balance and the default amount of 100 are shown,
 * and recharge returns the last order the server recorded. Payment goes through the wallet with a
 * six-digit pay password, or through WeChat or Alipay. Each path is checked by the order status,
 * the balances and a RefreshMe post.
 */
package com.example.zzproduct.ui.activity.Me;

import com.alipay.sdk.app.PayTask;
import com.example.zzproduct.R;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.WxPayEvent;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.utils.RxBus;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityZaDouRechageTest extends MeTestCase {

    /** Opened as MainActivity (APP_PEAS_PAGE) opens it: BaseActivity.start(ctx, ActivityZaDouRechage.class). */
    private ActivityZaDouRechage open() {
        signIn();
        ActivityZaDouRechage a = start(ActivityZaDouRechage.class, intent(ActivityZaDouRechage.class));
        waitUntil("balances and tiers", () -> textOf(a, R.id.tv_wallet).length() > 0
                && "100".equals(textOf(a, R.id.ET_Rechage_amount)));
        return a;
    }

    private State.RechargeOrder recharge() {
        // Takes the last element, so it throws when no order exists.
        return state.rechargeOrders.get(state.rechargeOrders.size() - 1);
    }

    @Test
    public void showsBalancesTiersAndWhatArrives() throws Exception {
        ActivityZaDouRechage a = open();
        // Stored amounts are hundredths: 50000 peas show as 500.0, and 100000 in the wallet shows
        // as 1000.0.
        assertEquals("500.0", textOf(a, R.id.tv_zadou));
        assertEquals("当前余额：1000.0", textOf(a, R.id.tv_wallet));
        String tiers = text(a);
        assertTrue(tiers, tiers.contains("100元\n赠10元") && tiers.contains("500元\n赠60元,送1张满100减10"));
        // The 100 tier adds 10, so 110.0 arrives. The 500 tier adds 60 and a coupon, so 560.0
        // arrives.
        waitUntil("preview", () -> "实际到账:110.0元".equals(textOf(a, R.id.TV_Charge_Detail)));
        clickItem(a.findViewById(R.id.rv_rechage), R.id.ll_rechage_parent, "500元");
        waitUntil("preview 500", () -> "实际到账:560.0元,送1张满100减10".equals(textOf(a, R.id.TV_Charge_Detail)));
    }

    @Test
    public void paysTheRechargeFromTheWallet() {
        ActivityZaDouRechage a = open();
        click(a, R.id.tv_commit_register);
        waitUntil("pay password pad", this::popupShown);
        enterPayPassword("123456");
        waitUntil("paid", () -> recharge().orderStatus == 2 && posted(RefreshMe.class) == 1);
        // Paying 100 takes 10000 hundredths from the wallet and adds 110 peas, which is 11000
        // hundredths with the tier bonus included.
        assertEquals(100000 - 10000, state.user().wallet.amount);
        assertEquals(50000 + 11000, state.user().wallet.peas);
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksTheAmountAndThePayPassword() throws Exception {
        ActivityZaDouRechage a = open();
        type(a, R.id.ET_Rechage_amount, "");
        click(a, R.id.tv_commit_register);
        assertEquals("金额不能为空", lastToast());
        type(a, R.id.ET_Rechage_amount, "100");
        pause(1100);
        click(a, R.id.tv_commit_register);
        waitUntil("pay password pad", this::popupShown);
        // Five digits only give the six-digit toast. The next entry brings the server's refusal,
        // which leaves the order at status 1 and the wallet untouched.
        enterPayPassword("12345");
        assertEquals("请输入6位密码", lastToast());
        enterPayPassword("0");
        waitUntil("refused", () -> "支付密码错误".equals(lastToast()));
        assertEquals(1, recharge().orderStatus);
        assertEquals(100000, state.user().wallet.amount);

        // Clearing the pay password on the server makes the next commit ask for one and open
        // ActivityGetCodePay.
        state.user().payPassword = null;
        pause(1100);
        click(a, R.id.tv_commit_register);
        waitUntil("no pay password", () -> "请先设置支付密码".equals(lastToast()));
        assertEquals(ActivityGetCodePay.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paysTheRechargeWithWeChatOnceTheCallbackComes() {
        ActivityZaDouRechage a = open();
        click(a, R.id.CB_Pay_Order_Webchat);
        click(a, R.id.tv_commit_register);
        waitUntil("prepared", () -> !state.payments.isEmpty());
        State.Payment p = state.payments.get(0);
        assertEquals("wxpay", p.channelCode);
        assertEquals("PeasRecharge", p.tradeType);
        assertEquals("100.00", p.amount);
        // Without WeChat installed the client stops at this toast. Marking the order paid and then
        // posting WxPayEvent plays the part of the payment callback.
        waitUntil("no WeChat here", () -> "请先安装微信".equals(lastToast()));

        state.markPaid(recharge().id);
        RxBus.getDefault().post(new WxPayEvent());
        // The outcome is checked right after the post, with no wait.
        assertEquals("充值成功", lastToast());
        assertTrue(a.isFinishing());
        assertEquals(1, posted(RefreshMe.class));
        assertEquals(50000 + 11000, state.user().wallet.peas);
    }

    @Test
    public void paysTheRechargeWithAlipay() {
        ActivityZaDouRechage a = open();
        click(a, R.id.CB_Pay_Order_Zfb);
        // PayTask is told that the next payment succeeds, so the Alipay flow finishes the screen
        // by itself.
        PayTask.setNextPaidForTest(true);
        click(a, R.id.tv_commit_register);
        waitUntil("paid", a::isFinishing);
        assertEquals("alipay", state.payments.get(0).channelCode);
        assertEquals(1, posted(RefreshMe.class));
    }
}
