/*
 * Browses several screens: search, a home column's products, a category's products with attribute
 * filtering, the web and 3D views, and news details. Each test starts a screen through its own
 * static start helper from a plain caller activity. sent then replays the recorded intent to build
 * that screen. Rows are read from laid-out RecyclerViews, so clicks go through the real item
 * views.
 */
package com.example.zzproduct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.BaseActivity;
import com.example.zzproduct.BaseEntity;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.GoodHasMoreBean;
import com.example.zzproduct.data.bean.ShopDeatailFirstBean;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;
import com.example.zzproduct.ui.activity.Homepage.HomepageGoodHasMoreActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.ThreeDActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, a home column's products, a category's products, web pages, news. */
public class BrowseScreensTest extends AppTestCase {

    /**
     * A plain activity that serves only as the context the start helpers launch from.
     */
    private Activity caller;

    @Before
    public void setUp() {
        signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen started with the Intent its caller just sent. */
    private <T extends Activity> T sent(Class<T> cls) {
        // Under Robolectric, startActivity only records the intent. The screen is built here from
        // that exact intent, once its target class has been checked.
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int rv) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(rv)).getAdapter();
    }

    /** A view of a list row, as laid out on screen. */
    private static View row(Activity a, int rv, int position, int id) {
        // Measures and lays out the list at 1080 by 4000 so its rows are bound. Without this,
        // findViewHolderForAdapterPosition would return null and the lookup would throw.
        RecyclerView r = a.findViewById(rv);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchSuggestsAndTapOpensProduct() {
        ActivityHomePageSearch.start(caller);
        ActivityHomePageSearch a = sent(ActivityHomePageSearch.class);
        // "可口" yields one suggestion, shown in the vague list and not in the results list.
        type(a, R.id.et_search, "可口");
        waitUntil("suggestions", () -> shown(a, R.id.rv_vague) && adapter(a, R.id.rv_vague).getData().size() == 1);
        assertTrue(text(a).contains("可口可乐 330ml×24罐"));
        row(a, R.id.rv_vague, 0, R.id.rl_search_parent).performClick();
        Intent next = nextStarted();
        assertEquals(PurchaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("id"));
    }

    @Test
    public void searchResultAddsToCart() {
        ActivityHomePageSearch.start(caller);
        ActivityHomePageSearch a = sent(ActivityHomePageSearch.class);
        type(a, R.id.et_search, "大米");
        click(a, R.id.tv_search);
        waitUntil("results", () -> adapter(a, R.id.rv_search).getData().size() == 1);
        assertTrue(text(a).contains("五常大米"));
        row(a, R.id.rv_search, 0, R.id.iv_good_add).performClick();
        // The add icon opens a spec popup, and its add-to-cart button makes the request.
        waitUntil("spec popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_shopcar).performClick();
        waitUntil("added", () -> "成功加入".equals(lastToast()));
        // The server then holds one cart line, for product 6004 with quantity 1.
        assertEquals(1, state.cartLines.size());
        assertEquals("6004", state.cartLines.get(0).productId);
        assertEquals(1, state.cartLines.get(0).buyNum);
    }

    @Test
    public void searchChecksEmptyKeywordAndNoMatch() {
        ActivityHomePageSearch.start(caller);
        ActivityHomePageSearch a = sent(ActivityHomePageSearch.class);
        // An empty keyword is refused with a toast before any search is sent.
        click(a, R.id.tv_search);
        assertEquals("请输入商品名称", lastToast());
        type(a, R.id.et_search, "没有这种商品");
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("empty view", () -> shown(a, R.id.rl_search_empty));
        assertTrue(adapter(a, R.id.rv_search).getData().isEmpty());
    }

    @Test
    public void columnListsItsOnSaleProductsUnderItsTitle() {
        HomepageGoodHasMoreActivity.start(caller, "热销推荐", "9601");
        HomepageGoodHasMoreActivity a = sent(HomepageGoodHasMoreActivity.class);
        waitUntil("products", () -> adapter(a, R.id.rv_has_more).getData().size() == 4);
        // The column title comes right after the back label at the top of the screen.
        assertTrue(text(a).startsWith("返回\n热销推荐\n"));
        StringBuilder names = new StringBuilder();
        for (Object o : adapter(a, R.id.rv_has_more).getData()) {
            names.append(((GoodHasMoreBean.DataBean.RecordsBean) ((BaseEntity) o).getData()).getProductName()).append(',');
        }
        // The order must match the server's order; the loop leaves a comma after every name, the
        // last one included.
        assertEquals("可口可乐 330ml×24罐,农夫山泉 550ml×24瓶,五常大米,生态板 18mm,", names.toString());
        // Row 1 is the second product, so its id 5002 is passed on.
        row(a, R.id.rv_has_more, 1, R.id.ll_item_sort_detail).performClick();
        assertEquals("5002", nextStarted().getStringExtra("id"));
    }

    @Test
    public void columnNotFound() {
        // Column id 1 is unknown to the server, which yields the not-found toast and the empty
        // view.
        HomepageGoodHasMoreActivity.start(caller, "已下线", "1");
        HomepageGoodHasMoreActivity a = sent(HomepageGoodHasMoreActivity.class);
        waitUntil("empty view", () -> shown(a, R.id.rl_has_more_empty));
        assertEquals("栏目不存在", lastToast());
    }

    @Test
    public void categoryListsItsProductsAndFiltersByAttribute() {
        ActivityShopDetail.start(caller, "饮料", "10");
        ActivityShopDetail a = sent(ActivityShopDetail.class);
        // The filter button shows only once the category's attributes have loaded, so the wait
        // covers both requests.
        waitUntil("products and filter", () -> adapter(a, R.id.rv_shop_detail).getData().size() == 2 && shown(a, R.id.tv_filter));
        assertTrue(text(a).contains("农夫山泉 550ml×24瓶"));
        click(a, R.id.tv_filter);
        String filter = text(a);
        assertTrue(filter, filter.contains("口味\n") && filter.contains("品牌\n") && filter.contains("零度"));
        // Header rows count as adapter positions, so pos ends as the index of the 零度 row in the
        // mixed list. If no such row existed, pos would equal the list size and row would fail.
        int pos = 0;
        for (Object o : adapter(a, R.id.rv_filter).getData()) {
            ShopDeatailFirstBean b = (ShopDeatailFirstBean) o;
            if (!b.isHeader && b.t.getName().equals("零度")) {
                break;
            }
            pos++;
        }
        row(a, R.id.rv_filter, pos, R.id.tv_category_name).performClick();
        click(a, R.id.tv_sure);
        waitUntil("filtered", () -> adapter(a, R.id.rv_shop_detail).getData().size() == 1);
        // After the filter is confirmed, the panel closes and only the matching product remains.
        assertTrue(!shown(a, R.id.ll_filter) && text(a).contains("可口可乐") && !text(a).contains("农夫山泉"));
    }

    @Test
    public void categoryWithoutProductsOnSale() {
        // Category 22 has no products on sale, so the empty view shows and the filter button stays
        // hidden.
        ActivityShopDetail.start(caller, "食用油", "22");
        ActivityShopDetail a = sent(ActivityShopDetail.class);
        waitUntil("empty view", () -> shown(a, R.id.rl_shop_detail_empty));
        assertTrue(!shown(a, R.id.tv_filter));
    }

    @Test
    public void webViewShowsThePageAndRefusesNoUrl() {
        WebViewActivity.launch(caller, "咋咋订货用户协议", server.url() + "/agreement.html");
        WebViewActivity a = sent(WebViewActivity.class);
        assertEquals(server.url() + "/agreement.html", ((WebView) a.findViewById(R.id.web_view)).getUrl());
        assertTrue(text(a).contains("咋咋订货用户协议"));

        // An empty address makes the web screen toast and finish at once.
        WebViewActivity.launch(caller, "", "");
        WebViewActivity empty = sent(WebViewActivity.class);
        assertEquals("链接地址为空", lastToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void threeDShowsTheVirtualUrlAndRefusesNone() {
        BaseActivity.start(caller, ThreeDActivity.class, "https://vr.example.com/5001");
        ThreeDActivity a = sent(ThreeDActivity.class);
        assertEquals("https://vr.example.com/5001", ((WebView) a.findViewById(R.id.web_view)).getUrl());

        // A null address likewise closes the 3D screen with its toast.
        BaseActivity.start(caller, ThreeDActivity.class, null);
        assertTrue(sent(ThreeDActivity.class).isFinishing());
        assertEquals("暂无3D展示", lastToast());
    }

    @Test
    public void newsMessageShowsItsNewsItem() {
        // The first seeded message's bizData is passed through as the news reference.
        String bizData = state.messages.get(0).bizData;
        MessageDetailActivity.start(caller, MessageDetailActivity.class, bizData);
        MessageDetailActivity a = sent(MessageDetailActivity.class);
        waitUntil("news", () -> text(a).contains("欢迎使用咋咋订货"));
        assertTrue(text(a).contains("开店采购，一站搞定"));
    }

    @Test
    public void newsNotFound() {
        // "404" matches no news item, so only the not-found toast is expected.
        MessageDetailActivity.start(caller, MessageDetailActivity.class, "404");
        sent(MessageDetailActivity.class);
        waitUntil("toast", () -> "新闻不存在".equals(lastToast()));
    }
}
