/*
 * Covers the app's base layers against the test server. BaseActivity.start puts the id into the
 * Intent that a screen such as CheckLogisticsActivity reads before loading. ErrorInfo turns each
 * kind of failure into its Chinese message. RxHttpManager takes the server address from manifest
 * meta-data and adds the tenant and token to each request. MBaseListActivity replaces or appends
 * rows depending on whether a refresh or a load-more came last. Requests are run with RxJava's
 * test observer, which blocks until they end.
 */
package com.example.zzproduct;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.example.zzproduct.api.exception.ErrorInfo;
import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.app.RxHttpManager;
import com.example.zzproduct.data.bean.BaseBean;
import com.example.zzproduct.mvp.model.StoreInfoBean;
import com.example.zzproduct.mvp.view.adapter.OfferedStoreAdapter;
import com.example.zzproduct.ui.activity.Order.CheckLogisticsActivity;
import com.example.zzproduct.utils.SPUtils;
import com.evrolix.appbase.view.adapter.URecyclerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import rxhttp.wrapper.param.RxHttp;
import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's foundations: BaseActivity's lifecycle, ErrorInfo's messages, the RxHttp set-up of RxHttpManager. */
public class FoundationsTest extends AppTestCase {

    /**
     * Blocks for up to 10 s, requires that no value arrived, and returns the first error.
     */
    private static Throwable failure(Observable<?> request) {
        return request.test().awaitDone(10, TimeUnit.SECONDS).assertNoValues().errors().get(0);
    }

    /**
     * Blocks for up to 10 s, requires that no error occurred, and returns the first value as raw
     * text.
     */
    private static String answer(Observable<String> request) {
        return request.test().awaitDone(10, TimeUnit.SECONDS).assertNoErrors().values().get(0);
    }

    @Test
    public void baseActivityBindsViewsBeforeInitViewAndLoadsTheStartDataAfter() {
        signIn();
        // Builds a shipped order of one line holding 2 units, owned by the signed-in user.
        State.Order order = new State.Order();
        order.id = state.nextId();
        order.userId = state.user().id;
        order.orderStatus = 3;
        State.OrderLine line = new State.OrderLine();
        line.id = state.nextId();
        line.productName = "五常大米";
        line.productNum = 2;
        order.productList.add(line);
        state.orders.add(order);
        state.ship(order.id);

        // BaseActivity.start puts the id under the extra "data". The Intent is taken back from
        // Robolectric and then launched for real.
        BaseActivity.start(RuntimeEnvironment.getApplication(), CheckLogisticsActivity.class, order.id);
        Intent intent = nextStarted();
        assertEquals(order.id, intent.getStringExtra("data"));
        CheckLogisticsActivity activity = start(CheckLogisticsActivity.class, intent);
        assertEquals("查看物流", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The packages load after the screen is shown, so the test waits for the server's answer.
        waitUntil("the order's package listed", () -> text(activity).contains("顺丰速运"));
        // The package counts 1 item although the line's productNum is 2.
        assertTrue(text(activity).contains("包裹1（1件商品）"));
    }

    @Test
    public void errorInfoNamesEachKindOfFailure() {
        assertEquals("请求超时，请稍后重试", new ErrorInfo(new SocketTimeoutException("timeout")).getErrorMsg());
        assertEquals("网络连接异常，请稍后重试", new ErrorInfo(new UnknownHostException("shop.example")).getErrorMsg());
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the same UnknownHostException is reported as the network being
        // unavailable rather than as a connection error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("网络不可用，请检查网络设置", new ErrorInfo(new UnknownHostException("shop.example")).getErrorMsg());

        // Without a token, the server refuses the user-info request, which becomes the sign-in
        // prompt.
        assertEquals("请先登录", new ErrorInfo(failure(RxHttp.get("/zwx-user/info/my").asObject(String.class))).getErrorMsg());
        signIn();
        // The answer to getQr does not parse as BaseBean, so the error is reported as a parse
        // failure.
        assertEquals("数据解析失败", new ErrorInfo(failure(RxHttp.postJson("/zwx-product/wxQrScene/getQr")
                .add("path", "pages/Product/Detail/index?id=5001").asObject(BaseBean.class))).getErrorMsg());
        // Nothing listens on port 1 of the loopback address, so the connection fails; this is
        // reported as a server error.
        assertEquals("服务器异常，请稍后重试", new ErrorInfo(failure(RxHttp.get("http://127.0.0.1:1/zwx-user/info/my").asObject(String.class))).getErrorMsg());
    }

    @Test
    public void requestsCarryTenantAndTokenToTheServerOfTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest points at port 18089. The test rewrites that meta-data to the test server
        // and clears the base URL set by AppTestCase, so only initRxHttp can bring the address
        // back.
        assertEquals("http://127.0.0.1:18089", AppApplication.getMetaDataValue(app, RxHttpManager.SERVER_URL));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(RxHttpManager.SERVER_URL, server.url());
        RxHttp.setBaseUrl("");
        RxHttpManager.initRxHttp();

        // Without a token, the server answers 401.
        assertTrue(failure(RxHttp.get("/zwx-user/info/my").asObject(String.class)).getMessage().contains("HTTP 401"));
        signIn();
        assertTrue(answer(RxHttp.get("/zwx-user/info/my").asObject(String.class)).contains("\"code\":200"));
        // The tenant code is changed after initRxHttp ran, yet the server sees the new code. The
        // header is read when each request is made.
        SPUtils.put(Constant.Tenant_Code, "999999");
        assertTrue(answer(RxHttp.get("/zwx-user/info/my").asObject(String.class)).contains("租户不存在"));
    }

    /** A list screen on MBaseListActivity, its rows the stores of OfferedStoreAdapter. */
    public static class StoreListActivity extends MBaseListActivity<StoreInfoBean> {
        /**
         * The rows are StoreInfoBean items drawn by OfferedStoreAdapter.
         */
        @Override
        public URecyclerAdapter<StoreInfoBean> bindAdapter() {
            return new OfferedStoreAdapter(this);
        }

        /**
         * Taps are ignored, since the test only looks at the rows.
         */
        @Override
        public void itemClick(int layoutPosition, StoreInfoBean data) {
        }
    }

    /**
     * Makes stores that carry only a name, one per argument; no argument gives an empty list.
     */
    private static List<StoreInfoBean> stores(String... names) {
        List<StoreInfoBean> l = new ArrayList<>();
        for (String name : names) {
            StoreInfoBean store = new StoreInfoBean();
            store.setStoreName(name);
            l.add(store);
        }
        return l;
    }

    @Test
    public void listActivityReplacesOnRefreshAppendsOnLoadMoreAndShowsNoDataWhenEmpty() {
        StoreListActivity a = start(StoreListActivity.class);
        // Loading the same store after two refreshes still leaves one row, because a refresh
        // replaces the rows.
        a.onRefresh(null);
        a.listLoadSuccess(stores("城东建材"));
        a.onRefresh(null);
        a.listLoadSuccess(stores("城东建材"));
        // A load-more appends, so one refreshed row plus one more gives 2.
        a.onLoadMore(null);
        a.listLoadSuccess(stores("城西五金"));
        assertEquals(2, a.mRecyclerAdapter.getArraySize());
        // A refresh with no rows shows the empty-list text.
        a.onRefresh(null);
        a.listLoadSuccess(stores());
        idle();
        assertTrue(text(a).contains("暂无数据"));
    }
}
