/*
 * Checks the product detail screen: choosing a spec and quantity in its popup and adding to the
 * cart, the measures a measured product needs, claiming a coupon, favouriting, the parameter list,
 * the links to other screens, and the refusal for an off-shelf product. open signs in, starts the
 * screen with the product id and waits for the product name. Results are read back from the test
 * server's state.
 */
package com.example.zzproduct.ui.activity.ShopDetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.ui.activity.ActivityMessage;
import com.example.zzproduct.ui.activity.Me.ActivityVip;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseDetailActivityTest extends ShopTestCase {

    private PurchaseDetailActivity open(String id, String name) {
        signIn();
        Intent i = intent(PurchaseDetailActivity.class);
        i.putExtra("id", id);
        PurchaseDetailActivity a = start(PurchaseDetailActivity.class, i);
        waitUntil("detail shown", () -> text(a).contains(name));
        return a;
    }

    @Test
    public void chosenSpecAndQuantityGoToTheCart() {
        List<RefreshShopcar> refreshed = listen(RefreshShopcar.class);
        // Choosing 零度 on product 5001 selects SKU 6002 at 50.00, and one tap on the plus brings
        // the quantity to 2.
        PurchaseDetailActivity a = open("5001", "可口可乐");
        click(a, R.id.tv_add_shopcard);
        View pop = popup();
        clickText(pop, "零度");
        assertTrue(texts(pop).contains("50.00/箱"));
        clickIn(pop, R.id.rl_add);
        clickIn(pop, R.id.tv_add_shopcar);
        waitUntil("cart line", () -> state.cartLines.size() == 1);
        State.CartLine line = state.cartLines.get(0);
        assertEquals("6002", line.productId);
        assertEquals(2, line.buyNum);
        // The cart badge counts lines, so one line of 2 shows 1.
        waitUntil("badge", () -> "1".equals(shown(a, R.id.tv_shopcard_num)));
        assertEquals("成功加入", lastToast());
        assertEquals(1, refreshed.size());
    }

    @Test
    public void measuredProductNeedsItsMeasuresAndAQuantityOfOne() {
        PurchaseDetailActivity a = open("5004", "生态板");
        click(a, R.id.tv_add_shopcard);
        View pop = popup();
        // Lowering the quantity below 1 is refused.
        clickIn(pop, R.id.rl_reduce);
        assertEquals("数量不能少于1", lastToast());
        // Rows 0 and 1 take two measures, and row 2 shows their product, the area: 2 × 1.5 = 3.
        ViewGroup params = pop.findViewById(R.id.ll_purchase_selected_param);
        TextView area = params.getChildAt(2).findViewById(R.id.etv_purchase_value);
        typeIn(params.getChildAt(0), R.id.et_value, "2");
        typeIn(params.getChildAt(1), R.id.et_value, "1.5");
        waitUntil("area shown", () -> "3".contentEquals(area.getText()));
        // Emptying the second measure clears the area, and adding then fails on that measure as
        // the width.
        typeIn(params.getChildAt(1), R.id.et_value, "");
        waitUntil("area cleared", () -> area.getText().length() == 0);
        clickIn(pop, R.id.tv_add_shopcar);
        assertEquals("请输入正确的宽", lastToast());
        typeIn(params.getChildAt(1), R.id.et_value, "1.5");
        waitUntil("area shown again", () -> "3".contentEquals(area.getText()));
        clickIn(pop, R.id.tv_add_shopcar);
        waitUntil("cart line", () -> state.cartLines.size() == 1);
        // The cart line keeps the measures as typed, in row order.
        assertEquals(Arrays.asList("2", "1.5"), state.cartLines.get(0).attrVals);
    }

    @Test
    public void couponClaimedFavouriteToggledParamsShown() throws Exception {
        PurchaseDetailActivity a = open("5001", "可口可乐");
        click(a, R.id.ll_coupon);
        waitUntil("coupons listed", () -> popupText().contains("立即领取"));
        clickText(popup(), "立即领取");
        waitUntil("claimed", () -> "领取成功".equals(lastToast()));
        // The claimed coupon, 8002, appears in the coupon records.
        assertTrue(state.couponRecords.stream().anyMatch(r -> r.couponId.equals("8002")));

        click(a, R.id.rl_detail_list);
        waitUntil("favourite", () -> state.favourites.size() == 1);
        // More than a second passes between the two taps on the favourite button.
        pause(1100);
        click(a, R.id.rl_detail_list);
        waitUntil("unfavourite", () -> state.favourites.isEmpty());

        click(a, R.id.ll_purchase_param);
        // The parameter popup lists each parameter name above its value.
        assertTrue(texts(popup()).contains("产地\n中国"));
    }

    @Test
    public void shareCartVipAndMenuOpenTheirScreens() {
        PurchaseDetailActivity a = open("5001", "可口可乐");
        click(a, R.id.iv_right_share);
        assertEquals("5001", nextStarted(ShareMiniShopActivity.class).getStringExtra("id"));
        click(a, R.id.rl_goto_shopcart);
        nextStarted(ShopCartActivity.class);
        click(a, R.id.tv_goto_vip);
        nextStarted(ActivityVip.class);
        click(a, R.id.iv_right_more);
        clickIn(popup(), R.id.rl_more_message);
        nextStarted(ActivityMessage.class);
    }

    @Test
    public void offShelfProductCannotBeBought() {
        // Product 5005 is off the shelf, so adding it is refused with 商品已下架 and nothing reaches
        // the cart.
        PurchaseDetailActivity a = open("5005", "金龙鱼");
        click(a, R.id.tv_add_shopcard);
        assertEquals("商品已下架", lastToast());
        assertTrue(state.cartLines.isEmpty());
    }
}
