/*
 * Starts MainActivity as its callers do and checks the behaviour of a signed-in session against
 * the test server. The tests cover tab switching by tap and by EventBus, the cart badge refreshed
 * through RxBus, the first-entry advert popup, push-device registration, and routing of a skip
 * location to another screen. Each Intent MainActivity sends is read back from Robolectric and not
 * launched, except MainActivity's own.
 */
package com.example.zzproduct;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zzproduct.app.Constant;
import com.example.zzproduct.data.sent.EventMainCurrent;
import com.example.zzproduct.data.sent.RefreshShopcar;
import com.example.zzproduct.mvp.view.activity.GroupBuyDetailActivity;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;
import com.example.zzproduct.ui.activity.WebViewActivity;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;
import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs against a new server and starts afresh, signed in before it begins.
 */
public class MainActivityTest extends AppTestCase {

    @Before
    public void signedIn() {
        // Stores the seeded user's session, whose user id is 1001.
        signIn();
    }

    /** MainActivity started as MainActivity.start(ctx, pos[, skipLocation, skipValue]) sends it. */
    private MainActivity main(int pos, String skipLocation, String skipValue) {
        // MainActivity.start needs a context to send from. Its Intent is then taken back and
        // launched with start.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (skipLocation == null) {
            MainActivity.start(caller, pos);
        } else {
            MainActivity.start(caller, pos, skipLocation, skipValue);
        }
        return start(MainActivity.class, nextStarted());
    }

    /**
     * Adds n cart lines for user 1001, each of 2 units of product 6003.
     */
    private void addCartLines(int n) {
        for (int i = 0; i < n; i++) {
            State.CartLine l = new State.CartLine();
            l.id = state.nextId();
            l.userId = "1001";
            l.productId = "6003";
            l.buyNum = 2;
            state.cartLines.add(l);
        }
    }

    @Test
    public void tabSwitching() {
        MainActivity main = main(2, null, null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pos of 2 selects the third page.
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.id_indicator_four);
        assertEquals(3, pager.getCurrentItem());
        click(main, R.id.id_indicator_one);
        assertEquals(0, pager.getCurrentItem());
        // The current tab can also be changed by an EventMainCurrent posted on EventBus.
        EventBus.getDefault().post(new EventMainCurrent(1));
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void cartBadgeCount() {
        addCartLines(3);
        MainActivity main = main(0, null, null);
        TextView badge = main.findViewById(R.id.tv_shopcard_num);
        // The badge counts lines, not units. Three lines of 2 units each show 3, not 6.
        waitUntil("badge 3", () -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));
        // 3 plus 97 makes 100 lines. Past 99, the badge shows 99+.
        addCartLines(97);
        RxBus.getDefault().post(new RefreshShopcar());
        waitUntil("badge 99+", () -> "99+".equals(badge.getText().toString()));
        state.cartLines.clear();
        RxBus.getDefault().post(new RefreshShopcar());
        // With no lines, the badge is hidden rather than showing 0.
        waitUntil("no badge", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void firstEntryAdvertPopupAndItsTap() {
        SPUtils.put(Constant.IS_FIRST_IN, true);
        MainActivity main = main(0, null, null);
        // The first-entry flag is cleared while the screen starts, before the advert has loaded.
        assertFalse((boolean) SPUtils.get(Constant.IS_FIRST_IN, true));
        waitUntil("advert popup", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the advert opens the group-buy detail of 9501 and closes the popup.
        popup.getContentView().findViewById(R.id.iv_advert).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(GroupBuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9501", next.getStringExtra("group_id"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void pushDeviceBinding() throws Exception {
        // The phone-state permission lets the app read the IMEI sent with the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main(0, null, null);
        // The alias set on JPush is kept in a static field, which is read by reflection.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        waitUntil("alias", () -> "1001".equals(alias.get(null)));
        State.PushDevice d = state.pushDevices.get(0);
        assertFalse(d.deviceId.isEmpty()); // the registration id JPush handed the app
        assertEquals(SPUtils.getString("cn.jpush.android.REGISTRATION_ID"), d.deviceId);
        assertEquals("1001", d.userId);
        assertEquals("STORE", d.tag);
        // The app version sent is 1.0.0.
        assertEquals("1.0.0", d.appVersion);
        assertFalse(d.imei.isEmpty());
    }

    @Test
    public void skipLocationRouting() {
        // APP_PRODUCT_DETAIL opens the product detail with the value as its id.
        main(0, "APP_PRODUCT_DETAIL", "5001");
        Intent next = nextStarted();
        assertEquals(PurchaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("id"));
        // APP_EXTERNAL opens the web view with the value as its URL.
        main(0, "APP_EXTERNAL", "http://127.0.0.1/page");
        next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", next.getStringExtra("url"));
        // For a comma-separated list of groups, the first one, 9501, is opened.
        main(0, "GROUP_PURCHASE_PAGE", "9501,9502");
        assertEquals("9501", nextStarted().getStringExtra("group_id"));
    }
}
