/*
 * Drives the home tab of a signed-in MainActivity against the test shop server, through the
 * product-tile column and the promotion column. A tile's + opens a spec popup; the test picks a
 * spec and a quantity, and the chosen line reaches the server's cart while RxBus announces a cart
 * refresh. Tapping a tile or a promoted product starts PurchaseDetailActivity with the product's
 * id. Server answers arrive on the main looper, so each step that follows a request waits for it.
 */
package com.example.zzproduct.Adapter.homepageAdapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's product tiles (NewHomePageAdapter): + opens the spec popup and adds to the cart. */
public class NewHomePageAdapterTest extends ShopTestCase {

    @Test
    public void tilePlusAddsTheChosenSpecToTheCartAndTileOpensTheProduct() {
        // The test subscribes before the activity starts so that no RefreshShopcar posted during
        // the flow is missed.
        List<RefreshShopcar> refreshed = listen(RefreshShopcar.class);
        signIn();
        Intent i = intent(MainActivity.class);
        // Position 0 opens the home tab.
        i.putExtra("pos", 0);
        MainActivity a = start(MainActivity.class, i);
        RecyclerView home = a.findViewById(R.id.rv_home_page);
        // The tile column only exists once its row is bound. The loop scrolls to every row of view
        // type 11, the second product template, until recycler_good2 appears.
        waitUntil("column of the second template scrolled to", () -> {
            for (int p = 0; p < home.getAdapter().getItemCount(); p++) {
                if (home.getAdapter().getItemViewType(p) == 11) {
                    home.scrollToPosition(p);
                }
            }
            return a.findViewById(R.id.recycler_good2) != null;
        });
        RecyclerView tiles = a.findViewById(R.id.recycler_good2);
        // The + of the first tile opens the spec popup rather than adding to the cart directly.
        clickIn(tiles.getLayoutManager().findViewByPosition(0), R.id.iv_good_2_add);
        waitUntil("spec popup", () -> popupText().contains("10kg"));
        View pop = popup();
        // Opened from +, the popup offers only adding to the cart; the buy button is hidden.
        assertEquals(View.GONE, pop.findViewById(R.id.tv_buy).getVisibility());
        clickText(pop, "10kg");
        // Choosing the 10kg spec switches the shown price to that spec's 120.00/袋.
        assertTrue(texts(pop).contains("120.00/袋"));
        typeIn(pop, R.id.et_buyNum, "0");
        clickIn(pop, R.id.tv_add_shopcar);
        // A quantity of 0 is refused with a toast before any request, so no cart line is created.
        assertEquals("数量不能为空或者0", lastToast());
        typeIn(pop, R.id.et_buyNum, "3");
        clickIn(pop, R.id.tv_add_shopcar);
        waitUntil("cart line", () -> state.cartLines.size() == 1);
        // The cart line holds the chosen spec's product id, 6005, while the tile itself opens
        // product 5003.
        assertEquals("6005", state.cartLines.get(0).productId);
        assertEquals(3, state.cartLines.get(0).buyNum);
        waitUntil("added", () -> "成功加入".equals(lastToast()));
        // At least one refresh is expected, since more than one may be posted.
        assertTrue(refreshed.size() >= 1);
        clickIn(tiles.getLayoutManager().findViewByPosition(0), R.id.lly_good2_child);
        assertEquals("5003", nextStarted(PurchaseDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void promotionColumnCountsDownAndItsProductOpens() {
        signIn();
        Intent i = intent(MainActivity.class);
        i.putExtra("pos", 0);
        MainActivity a = start(MainActivity.class, i);
        // The countdown view exists only after the promotion row is bound, and its seconds text
        // fills in after the data arrives.
        waitUntil("promotion countdown", () -> a.findViewById(R.id.tv_promote_sale_second) != null
                && shown(a, R.id.tv_promote_sale_second).length() > 0);
        assertEquals("限时促销", shown(a, R.id.tv_promote_sale_1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_promote_sale_day).getVisibility());
        RecyclerView products = a.findViewById(R.id.recycler_promote_sale);
        View first = products.getLayoutManager().findViewByPosition(0);
        // The promotion price is shown with a ￥ sign and two decimals.
        assertEquals("￥48.00", ((TextView) first.findViewById(R.id.tv_promote_price)).getText().toString());
        clickIn(first, R.id.lly_promote_child);
        assertEquals("5001", nextStarted(PurchaseDetailActivity.class).getStringExtra("id"));
    }
}
