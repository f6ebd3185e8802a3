/*
 * Shows the detail of a joined group buy for an order that the test creates through the real HTTP
 * API. The order is then settled directly in the server state, and the screen opens on its id. The
 * test checks the product line, the prices, the joined-store list, and the share hand-off from the
 * state area.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.bean.OrderListBean;
import com.example.zzproduct.mvp.model.ProductShareBean;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tall screen: the joined stores are listed below the product. */
@Config(qualifiers = "w360dp-h2000dp")
public class OfferedDetailsActivityTest extends ShopTestCase {

    @Test
    public void showsTheJoinedGroupAndInvitesFriends() {
        signIn();
        Map<String, Object> item = new HashMap<>();
        item.put("productId", "6001");
        item.put("productNum", "3");
        // Creates a real order for 3 of product 6001 in group buy 9501 at address 4001, and keeps
        // the id the server returns.
        String orderId = RxHttp.postJson("/zwx-order/bizsalesorder/create")
                .add("addressId", "4001")
                .add("groupPurchaseActiveId", "9501")
                .add("productList", Collections.singletonList(item))
                .asObject(OrderListBean.class).blockingFirst().getData().getId();
        // Holds the state object's monitor, so the settle cannot interleave with other code that
        // locks the same object.
        synchronized (state) {
            state.settle(state.user(), "PurchaseOrder", orderId, 2);
        }
        Intent i = intent(OfferedDetailsActivity.class);
        i.putExtra("offered_id", orderId);
        OfferedDetailsActivity a = start(OfferedDetailsActivity.class, i);
        // Waits for both the join count and the store name, because they render only after their
        // responses arrive.
        waitUntil("details and joined stores", () -> text(a).contains("已有1人参团") && text(a).contains("咋咋便利店"));
        String shown = text(a);
        assertTrue(shown, shown.contains("可口可乐 330ml×24罐"));
        assertTrue(shown, shown.contains("x3"));
        assertTrue(shown, shown.contains("￥40.00 (当前团购价)"));
        assertTrue(shown, shown.contains("￥6.00"));
        // Tapping the state area opens the poster screen with the group buy's share title.
        click(a, R.id.offered_lly_state);
        ProductShareBean share = (ProductShareBean) nextStarted(GroupBuyShareActivity.class).getSerializableExtra("share_data");
        assertEquals("可乐整箱团购", share.getShareTitle());
    }
}
