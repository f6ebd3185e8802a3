package com.example.zzproduct.ui.activity.Order;

import android.content.Intent;

import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The order screens' tests: the store signed in, its orders made through the server's create endpoint. */
public abstract class OrderTestCase extends AppTestCase {

    /**
     * Every order test runs signed in, so newOrder's request can carry the stored Zafix-Auth
     * value.
     */
    @Before
    public void signInStore() {
        signIn();
    }

    /** A new unpaid order of 2 of each SKU (6001 a 48.00 case of cola, 6002 50.00) to the seeded address; its id. */
    protected String newOrder(String groupBuyId, String... skus) throws Exception {
        // Gson parses the unquoted keys and single-quoted strings leniently; productNum is sent as
        // the string '2'.
        JsonObject body = JsonParser.parseString("{addressId:'4001',productList:[]}").getAsJsonObject();
        for (String sku : skus) {
            body.getAsJsonArray("productList").add(JsonParser.parseString("{productId:'" + sku + "',productNum:'2'}"));
        }
        // Only a group-buy order carries groupPurchaseActiveId; null leaves it out.
        if (groupBuyId != null) {
            body.addProperty("groupPurchaseActiveId", groupBuyId);
        }
        Request req = new Request.Builder().url(server.url() + "/zwx-order/bizsalesorder/create")
                .header("Zafix-Auth", SPUtils.getString(Constant.Zafix_Auth))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            // The created order's id is read from data.id; an answer without data fails here with
            // a NullPointerException.
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        }
    }

    /** An order moved on to status (1–6) as payment, the back office and the store would; 4 = one of two lines shipped. */
    protected String order(int status) throws Exception {
        // Status 4 needs two lines, so that shipping one of them leaves the order partly shipped.
        String id = status == 4 ? newOrder(null, "6001", "6002") : newOrder(null, "6001");
        // All changes are made under state's lock, so a reader taking the same lock sees them
        // together.
        synchronized (state) {
            if (status >= 3) {
                state.settle(state.user(), "PurchaseOrder", id, 2);
            }
            if (status == 4) {
                state.ship(id, 1);
            } else if (status >= 5) {
                state.ship(id);
            }
            // Status 2 is cancelled while still unpaid; status 6 is set directly after a full
            // shipment.
            if (status == 2) {
                state.cancel(state.order(id), "用户取消订单");
            } else if (status == 6) {
                state.order(id).orderStatus = 6;
            }
        }
        return id;
    }

    protected int status(String id) {
        synchronized (state) {
            return state.order(id).orderStatus;
        }
    }

    protected void waitForStatus(String id, int expected) {
        waitUntil("order " + id + " status " + expected, () -> status(id) == expected);
    }

    /** The next activity started must be cls; its Intent. */
    protected Intent started(Class<?> cls) {
        Intent next = nextStarted();
        // A missing start compares null with the name, so it fails as an assertion, not a
        // NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    protected Intent intent(Class<?> cls, String key, Object value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Only Integer and String values: any other type fails the cast.
        return value instanceof Integer ? i.putExtra(key, (Integer) value) : i.putExtra(key, (String) value);
    }
}
