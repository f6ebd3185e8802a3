/*
 * Checks the rules held by the app's utility classes through the screens that apply them. These
 * are the input filters on the recharge amount and on measure fields, the mobile-number check,
 * coupon and VIP date formatting, SPUtils preferences and the Alipay result handling. Most tests
 * sign in, start a screen against the server state from AppTestCase, act on it, and read back the
 * text or toast it shows.
 */
package com.example.zzproduct.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.PayResult;
import com.example.zzproduct.ui.activity.Me.ActivityAddAddress;
import com.example.zzproduct.ui.activity.Me.ActivityZaDouRechage;
import com.example.zzproduct.ui.activity.Me.Coupon.ActivityCoupont;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the app's utilities carry, each through the screen that uses it. */
public class UtilitiesTest extends AppTestCase {

    /**
     * Appending inserts at the end as typing would, so the field's input filters judge the
     * addition; a rejected addition leaves the text as it was, and the result is returned for
     * comparison.
     */
    private static String value(EditText field, String typed) {
        field.append(typed);
        return field.getText().toString();
    }

    /**
     * Waits for both the balance line and the server's first amount tier, 100, so the load cannot
     * later overwrite what a test puts in the amount field.
     */
    private ActivityZaDouRechage recharge() {
        signIn();
        ActivityZaDouRechage activity = start(ActivityZaDouRechage.class);
        TextView wallet = activity.findViewById(R.id.tv_wallet);
        EditText amount = activity.findViewById(R.id.ET_Rechage_amount);
        waitUntil("the wallet and the first tier loaded",
                () -> wallet.getText().toString().startsWith("当前余额") && "100".equals(amount.getText().toString()));
        return activity;
    }

    @Test
    public void rechargeAmountTakesDigitsAndTwoDecimalsOnly() {
        EditText amount = recharge().findViewById(R.id.ET_Rechage_amount);
        amount.setText("");
        // A point typed into an empty field gets a leading zero, giving 0.
        assertEquals("0.", value(amount, "."));
        assertEquals("0.05", value(amount, "05"));
        assertEquals("third decimal", "0.05", value(amount, "1"));
        amount.setText("88");
        assertEquals("letter", "88", value(amount, "a"));
        // The whole addition ".5." is refused, not only its second point, so the text stays 88.
        assertEquals("second point", "88", value(amount, ".5."));
        // Appending eight digits to 88 would make ten integer digits, over the limit of nine, so
        // nothing is added.
        assertEquals("more than 9 integer digits", "88", value(amount, "12345678"));
    }

    @Test
    public void areaSizeRefusesValuesAbove99999() throws Exception {
        signIn();
        PurchaseDetailActivity activity = start(PurchaseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PurchaseDetailActivity.class).putExtra("id", "5004"));
        waitUntil("the product loaded", () -> text(activity).contains("生态板 18mm"));
        click(activity, R.id.tv_add_shopcard);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup params = popup.getContentView().findViewById(R.id.ll_purchase_selected_param);
        EditText length = null;
        // Takes the first parameter row that has a value field, since not every row in the list
        // need have one.
        for (int i = 0; i < params.getChildCount() && length == null; i++) {
            length = params.getChildAt(i).findViewById(R.id.et_value);
        }
        assertEquals("99999", value(length, "99999"));
        // 99999.5 would exceed 99999, so the addition is refused and the text stays 99999.
        assertEquals("above the maximum", "99999", value(length, ".5"));
        length.setText("");
        assertEquals("12.34", value(length, "12.34"));
        assertEquals("third decimal", "12.34", value(length, "5"));
    }

    @Test
    public void addressFormChecksTheMobileNumber() {
        signIn();
        ActivityAddAddress activity = start(ActivityAddAddress.class);
        type(activity, R.id.et_address_name, "王小明");
        // A ten-digit number fails the check and the form reports the phone error.
        type(activity, R.id.et_address_phone, "1380013800");
        click(activity, R.id.tv_address_save);
        assertEquals("请输入正确的手机号码", lastToast());
        type(activity, R.id.et_address_phone, "13800138000");
        click(activity, R.id.tv_address_save);
        // An eleven-digit number passes, and the next check, on the city, speaks instead.
        assertEquals("the number passes, the city is checked next", "所在城市不能为空", lastToast());
    }

    @Test
    public void couponListShowsValidityDatesAndState() {
        State.CouponRecord later = new State.CouponRecord();
        later.id = state.nextId();
        later.userId = state.user().id;
        later.couponId = state.couponRecords.get(0).couponId;
        // Starts the coupon at midnight two days ahead: 2 × 86,400,000 ms = 172,800,000 ms. That
        // keeps the start in the future whatever the time of day, so the coupon shows as not yet
        // valid.
        later.validStartTime = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 2 * 86400_000L));
        later.validEndTime = "2099-12-31 23:59:59";
        later.createTime = State.now();
        state.couponRecords.add(later);
        signIn();
        ActivityCoupont activity = start(ActivityCoupont.class);
        RecyclerView list = activity.findViewById(R.id.rv_coupont);
        waitUntil("both coupons listed", () -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The date range joins the start date, formatted through AppDateMgr.parseYyyyMmDd2, and
        // the end date with "-". The newer coupon is listed first.
        assertEquals(AppDateMgr.parseYyyyMmDd2(later.validStartTime) + "-2099.12.31",
                ((TextView) first.findViewById(R.id.tv_coupont_date)).getText().toString());
        assertEquals("未生效", ((TextView) first.findViewById(R.id.rtv_coupont_status)).getText().toString());
        list.scrollToPosition(1);
        // The second row has no view until layout runs after the scroll.
        advance(50);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The seeded coupon began in the past, so it reads 已生效 with its dates written with points.
        assertEquals("2024.01.01-2099.12.31", ((TextView) second.findViewById(R.id.tv_coupont_date)).getText().toString());
        assertEquals("已生效", ((TextView) second.findViewById(R.id.rtv_coupont_status)).getText().toString());
    }

    @Test
    public void meTabShowsTheVipExpiryDate() {
        State.Account user = state.user();
        user.store.hasVip = 0;
        // hasVip is set to 0 together with an expiry time, and the Me tab (pos 3) shows only the
        // date part of that time in its label.
        user.store.vipExpireTime = "2030-06-30 12:00:00";
        signIn();
        MainActivity activity = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 3));
        TextView label = activity.findViewById(R.id.tv_vip_label);
        waitUntil("the VIP label", () -> "会员将于2030-06-30到期".equals(label.getText().toString()));
    }

    @Test
    public void preferencesKeepTypedValuesInTheAppsFile() {
        // The tenant code is already stored when the app starts.
        assertEquals("the manifest's tenant code, stored at start", "000000", SPUtils.getString(Constant.Tenant_Code));
        SPUtils.put(Constant.USER_ID, "1001");
        SPUtils.put("SHOP_CART_NUM", 3);
        SPUtils.put("IS_FIRST", false);
        SPUtils.put("BALANCE", 12.5);
        // Reads the raw SharedPreferences file under SPUtils.FILE_NAME to show SPUtils writes
        // there and not to some other file.
        assertEquals("1001", RuntimeEnvironment.getApplication()
                .getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getString(Constant.USER_ID, null));
        // Strings, ints, booleans and doubles each come back as their own type.
        assertEquals(3, SPUtils.get("SHOP_CART_NUM", 0));
        assertEquals(false, SPUtils.get("IS_FIRST", true));
        assertEquals(12.5, (Double) SPUtils.get("BALANCE", 0.0), 1e-6);
        // getString also returns a stored int, turned into text.
        assertEquals("3", SPUtils.getString("SHOP_CART_NUM"));
        // Putting null leaves no usable value: get falls back to the given default and getString
        // returns an empty string.
        SPUtils.put("SHOP_CART_NUM", null);
        assertEquals(7, SPUtils.get("SHOP_CART_NUM", 7));
        assertEquals("", SPUtils.getString("SHOP_CART_NUM"));
    }

    @Test
    public void alipayResultDecidesWhatTheRechargeScreenDoes() throws Exception {
        ActivityZaDouRechage activity = recharge();
        ((EditText) activity.findViewById(R.id.ET_Rechage_amount)).setText("50");
        click(activity, R.id.CB_Pay_Order_Zfb);
        click(activity, R.id.tv_commit_register);
        // With no paid result set, PayTask reports a cancel: the screen shows a toast and stays
        // open.
        waitUntil("the cancelled payment", () -> "已取消支付".equals(lastToast()));
        assertTrue(!activity.isFinishing());

        // setNextPaidForTest makes the next payment succeed, and a paid recharge closes the
        // screen.
        PayTask.setNextPaidForTest(true);
        pause(1100);
        click(activity, R.id.tv_commit_register);
        waitUntil("the paid recharge closes the screen", activity::isFinishing);

        Map<String, String> failed = new HashMap<>();
        failed.put("resultStatus", "4000");
        failed.put("memo", "系统繁忙，请稍后再试");
        failed.put("result", "");
        // A failed result keeps its status code and memo in PayResult's text form.
        String shown = new PayResult(failed).toString();
        assertTrue(shown, shown.contains("4000") && shown.contains("系统繁忙，请稍后再试"));
    }
}
