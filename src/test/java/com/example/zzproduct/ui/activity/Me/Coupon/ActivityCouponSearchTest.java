/*
 * Tests the screen that lists the products a coupon fits. It is opened with the coupon record
 * fetched from the server's record list, the object that ActivityCoupont passes on, and it waits
 * for products to load. Each test then searches, opens a product or adds one to the cart. Coupons
 * other than 8001 are given to the user first, so that a record exists.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.bean.CoupontBean;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.Me.MeTestCase;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityCouponSearchTest extends MeTestCase {

    /** The coupon record as ActivityCoupont hands it on: read from the store's coupon list. */
    private CoupontBean.DataBean.Records record(String couponId) throws Exception {
        // Calls the running test server directly over HTTP for the first ten records with status
        // 1, sending the stored token in the Zafix-Auth header.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()
                + "/zwx-marketing/couponrecord/app/page?status=1&current=1&size=10").openConnection();
        c.setRequestProperty("Zafix-Auth", SPUtils.getString(Constant.Zafix_Auth));
        // Gson fills the bean straight from the response stream, read as UTF-8.
        CoupontBean bean = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), CoupontBean.class);
        for (CoupontBean.DataBean.Records r : bean.getData().getRecords()) {
            if (r.getCoupon().getId().equals(couponId)) {
                return r;
            }
        }
        // Reached only when no record on that page carries the coupon id.
        throw new AssertionError("no record of coupon " + couponId);
    }

    private ActivityCouponSearch open(String couponId) throws Exception {
        signIn();
        ActivityCouponSearch a = start(ActivityCouponSearch.class, intent(ActivityCouponSearch.class).putExtra("data", record(couponId)));
        waitUntil("products", () -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    private static RecyclerView list(ActivityCouponSearch a) {
        return a.findViewById(R.id.rv_coupont_search);
    }

    @Test
    public void showsTheCouponRule() throws Exception {
        // Coupon 8001 reads as 10 off over 100. Coupon 8002, given just before, reads as 10% off
        // with no threshold.
        assertEquals("满100减10元", textOf(open("8001"), R.id.tv_coupont_value));
        state.giveCoupon(state.user(), state.coupon("8002"), 1);
        assertEquals("无门槛享9折", textOf(open("8002"), R.id.tv_coupont_value));
    }

    @Test
    public void searchesTheProductsTheCouponFitsAndOpensOne() throws Exception {
        state.giveCoupon(state.user(), state.coupon("8002"), 1);
        ActivityCouponSearch a = open("8002");
        String drinks = text(a);
        // Coupon 8002 fits the two drinks but not the rice.
        assertTrue(drinks, drinks.contains("可口可乐") && drinks.contains("农夫山泉") && !drinks.contains("五常大米"));
        type(a, R.id.et_coupont_search, "农夫");
        // Typing the search text narrows the adapter's data to one item.
        waitUntil("searched", () -> ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size() == 1);
        clickItem(list(a), R.id.ll_parent, "农夫山泉 550ml×24瓶");
        Intent next = nextStarted();
        assertEquals(PurchaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5002", next.getStringExtra("id"));
    }

    @Test
    public void addsAProductToTheCartAndGoesToIt() throws Exception {
        ActivityCouponSearch a = open("8001");
        // Clicks the add button inside the rice row, which opens the spec popup.
        clickItem(list(a), R.id.ll_parent, "五常大米", R.id.iv_good_add);
        waitUntil("spec popup", this::popupShown);
        typeIn(popup(), R.id.et_buyNum, "0");
        clickIn(popup(), R.id.tv_add_shopcar);
        // A quantity of 0 only gives this toast. The later check finds a single cart line, with
        // quantity 3.
        assertEquals("数量不能为空或者0", lastToast());
        typeIn(popup(), R.id.et_buyNum, "3");
        clickIn(popup(), R.id.tv_add_shopcar);
        waitUntil("added", () -> "成功加入".equals(lastToast()));
        assertEquals("6004 3", state.cartLines.get(0).productId + " " + state.cartLines.get(0).buyNum);
        assertEquals(1, posted(RefreshShopcar.class));

        click(a, R.id.tv_goto_shopcard);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The cart is opened as MainActivity at tab position 2.
        assertEquals(2, next.getIntExtra("pos", -1));
    }
}
