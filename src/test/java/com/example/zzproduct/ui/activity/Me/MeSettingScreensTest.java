/*
 * Starts the settings, address list, VIP, peas and category screens directly and checks where each
 * one leads. intent builds an explicit Intent, and next returns the class name of the next
 * activity started, or null when none was. list measures a RecyclerView and lays it out at 1080 by
 * 4000, and row reaches a view inside one of its rows. The server state is changed between clicks
 * to steer each screen down its branches.
 */
package com.example.zzproduct.ui.activity.Me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.BizuseraddressListBean;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.data.sent.EventUpdateAddredss;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.ui.activity.Me.Password.ActivityGetCodePay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityOldPasswordPay;
import com.example.zzproduct.ui.activity.Me.Password.ActivityUpdatePassword;
import com.example.zzproduct.ui.activity.Order.PayOrdersActivity;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens FragmentMe and the order screens start: settings, addresses, VIP, peas, store categories. */
public class MeSettingScreensTest extends AppTestCase {

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private String next() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Without this measure and layout the RecyclerView creates no holders, so
        // findViewHolderForAdapterPosition in row would return null.
        r.layout(0, 0, 1080, 4000);
        return r;
    }

    private static View row(Activity a, int rv, int position, int id) {
        return list(a, rv).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void settingOpensItsScreensAndLogsOut() throws Exception {
        signIn();
        ActivityMeSetting a = start(ActivityMeSetting.class);
        click(a, R.id.rl_shop_message);
        assertEquals(ActivityShopMessage.class.getName(), next());
        click(a, R.id.rl_login_password);
        assertEquals(ActivityUpdatePassword.class.getName(), next());
        click(a, R.id.rl_pay_password);
        // With a pay password set, the row leads to ActivityOldPasswordPay. Once the password is
        // cleared on the server, the same row leads to ActivityGetCodePay.
        waitUntil("pay password set", () -> ActivityOldPasswordPay.class.getName().equals(next()));
        state.user().payPassword = null;
        pause(1100);
        click(a, R.id.rl_pay_password);
        waitUntil("no pay password", () -> ActivityGetCodePay.class.getName().equals(next()));
        click(a, R.id.tv_login_out);
        // Logging out clears the stored token and opens ActivityLogin.
        assertEquals("", SPUtils.getString(Constant.Zafix_Auth));
        assertEquals(ActivityLogin.class.getName(), next());
    }

    @Test
    public void addressListPicksAndReloads() throws Exception {
        signIn();
        // The data extra 4001 marks the address that is already chosen, so the single row starts
        // checked.
        Intent i = intent(ActivityAddress.class).putExtra("data", "4001");
        ActivityAddress a = start(ActivityAddress.class, i);
        waitUntil("listed", () -> list(a, R.id.rv_address).getAdapter().getItemCount() == 1);
        assertTrue(((CheckBox) row(a, R.id.rv_address, 0, R.id.cb_address)).isChecked());
        click(a, R.id.tv_add_address);
        assertEquals(ActivityAddAddress.class.getName(), next());
        State.Address ad = new State.Address();
        ad.id = "4002";
        ad.userId = "1001";
        ad.name = "李四";
        state.addresses.add(ad);
        // An address is added to the server state and EventUpdateAddredss is posted on EventBus.
        // The list then loads again with two rows, the new one unchecked.
        EventBus.getDefault().post(new EventUpdateAddredss());
        waitUntil("reloaded", () -> list(a, R.id.rv_address).getAdapter().getItemCount() == 2);
        assertFalse(((CheckBox) row(a, R.id.rv_address, 1, R.id.cb_address)).isChecked());
        row(a, R.id.rv_address, 1, R.id.cb_address).performClick();
        // Checking a row returns that address as the result and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        BizuseraddressListBean.DataBean.RecordsBean r = (BizuseraddressListBean.DataBean.RecordsBean)
                shadowOf(a).getResultIntent().getSerializableExtra("result");
        assertEquals("李四", r.getName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipShowsPrivilegesAndBuysThroughPayOrders() {
        signIn();
        ActivityVip a = start(ActivityVip.class);
        waitUntil("privileges", () -> list(a, R.id.rv_vip_detail).getAdapter().getItemCount() == 2);
        assertTrue(text(a).contains("全场商品享会员采购价"));
        click(a, R.id.tv_open_vip);
        // Opening VIP first creates a server order. The screen then finishes and starts
        // PayOrdersActivity with the order's type, price, id and title.
        waitUntil("order created", () -> !state.vipOrders.isEmpty());
        waitUntil("pay screen", a::isFinishing);
        Intent pay = nextStarted();
        assertEquals(PayOrdersActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("VipOrder", pay.getStringExtra("type"));
        // The price is passed as a string with two decimals.
        assertEquals("299.00", pay.getStringExtra("price"));
        assertEquals(state.vipOrders.get(0).id, pay.getStringExtra("orderId"));
        assertEquals("会员开通", pay.getStringExtra("title"));
    }

    @Test
    public void peasShowBalanceRechargeAndDetail() {
        signIn();
        ActivityMyZaDou a = start(ActivityMyZaDou.class);
        waitUntil("balance", () -> "500.0".equals(a.tv_zadou.getText().toString()));
        click(a, R.id.tv_zadou_rechage);
        assertEquals(ActivityZaDouRechage.class.getName(), next());
        click(a, R.id.tv_zadou_detail);
        assertEquals(ActivityZaDouDetail.class.getName(), next());
        // 80000 hundredths shows as 800.0 once the RefreshMe post on RxBus makes the screen reload
        // the balance.
        state.user().wallet.peas = 80000;
        RxBus.getDefault().post(new RefreshMe());
        waitUntil("reloaded after a recharge", () -> "800.0".equals(a.tv_zadou.getText().toString()));
    }

    @Test
    public void categoriesPickedReturnTheirIds() throws Exception {
        signIn();
        // Started with category 1 already chosen under its name, so the first of the three tree
        // rows starts checked.
        Intent i = intent(CategoryActivity.class).putExtra("categoryId", "1")
                .putStringArrayListExtra("categoryNames", new ArrayList<>(Arrays.asList("便利店")));
        CategoryActivity a = start(CategoryActivity.class, i);
        waitUntil("tree", () -> list(a, R.id.rv_category).getAdapter().getItemCount() == 3);
        assertTrue(((CheckBox) row(a, R.id.rv_category, 0, R.id.cb_category)).isChecked());
        // Unchecking that row leaves nothing chosen, so commit only toasts and the screen stays
        // open.
        row(a, R.id.rv_category, 0, R.id.cb_category).performClick();
        click(a, R.id.tv_category_commit);
        assertEquals("请选择经营类目", lastToast());
        assertFalse(a.isFinishing());
        row(a, R.id.rv_category, 1, R.id.cb_category).performClick();
        row(a, R.id.rv_category, 2, R.id.cb_category).performClick();
        assertEquals(2, list(a, R.id.rv_category_select).getAdapter().getItemCount());
        pause(1100);
        // Checking rows 1 and 2 puts two entries in rv_category_select and returns the result 2,3.
        click(a, R.id.tv_category_commit);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("2,3", shadowOf(a).getResultIntent().getStringExtra("result_category"));
    }
}
