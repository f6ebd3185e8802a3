/*
 * Follows the app from process start to its first real screen. The Application copies manifest
 * meta-data into SPUtils. ActivityGuide shows a consent dialog on first run, then counts down and
 * opens either ActivityLogin or, for a signed-in user, MainActivity. On MainActivity, the test
 * checks the four tab fragments and the six home columns the server describes. The Intent the
 * guide sends is captured, then launched so the next screen can be checked.
 */
package com.example.zzproduct;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zzproduct.app.AppApplication;
import com.example.zzproduct.app.Constant;
import com.example.zzproduct.ui.activity.ActivityGuide;
import com.example.zzproduct.ui.activity.LoginRegister.ActivityLogin;
import com.example.zzproduct.ui.fragment.FragmentHomePage;
import com.example.zzproduct.ui.fragment.FragmentMe;
import com.example.zzproduct.ui.fragment.FragmentShopCart;
import com.example.zzproduct.ui.fragment.FragmentSort;
import com.example.zzproduct.utils.SPUtils;
import com.timmy.tdialog.TDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: AppApplication → ActivityGuide → ActivityLogin (first run) or MainActivity (signed in).
 */
public class StartTest extends AppTestCase {

    /**
     * Set from inside the wait's lambda, which cannot assign a local variable.
     */
    private Intent next;

    /**
     * The consent dialog is found by its fragment tag, "TDialog".
     */
    static TDialog dialog(android.support.v4.app.FragmentActivity a) {
        return (TDialog) a.getSupportFragmentManager().findFragmentByTag("TDialog");
    }

    /** Waits for the countdown that ends the guide, then for the activity it opens. */
    Intent guideEnds(ActivityGuide guide) {
        // The skip button's text becomes 跳过 followed by one digit once the countdown runs.
        waitUntil("countdown", () -> ((TextView) guide.findViewById(R.id.tv_next)).getText().toString().matches("跳过\\d"));
        // The guide opens its next screen only when the countdown ends, so the test polls for the
        // started Intent.
        waitUntil("next screen", () -> (next = nextStarted()) != null);
        return next;
    }

    @Test
    public void applicationKeepsMetaData() {
        // Each of these values comes from the manifest's meta-data, copied by AppApplication on
        // start.
        assertEquals("000000", SPUtils.getString(Constant.Tenant_Code));
        assertEquals("4008001234", SPUtils.getString(Constant.SERVICE_PHONE));
        assertEquals("zzservice", SPUtils.getString(Constant.SERVICE_WEBCHAT));
        assertEquals("wx0000000000000000", SPUtils.getString(Constant.WECHAT_ID));
        assertEquals("咋咋订货", SPUtils.getString(Constant.APP_NAME));
        assertNotNull(((AppApplication) RuntimeEnvironment.getApplication()).api);
    }

    @Test
    public void firstRunEndsInLogin() {
        ActivityGuide guide = start(ActivityGuide.class);
        // Agreeing in the dialog records the first run as done ("1") and lets the countdown lead
        // to login.
        dialog(guide).getView().findViewById(R.id.tv_agree).performClick();
        idle();
        assertEquals("1", SPUtils.getString(Constant.IS_FIRST));
        assertEquals(ActivityLogin.class.getName(), guideEnds(guide).getComponent().getClassName());
        // The guide finishes itself when it hands over.
        assertTrue(guide.isFinishing());
        ActivityLogin login = start(ActivityLogin.class, next);
        assertTrue(text(login).contains("登录"));
    }

    @Test
    public void signedInStartEndsOnMainWithHomeColumns() {
        signIn();
        // Marking the first run as done skips the consent dialog.
        SPUtils.put(Constant.IS_FIRST, "1");
        ActivityGuide guide = start(ActivityGuide.class);
        assertEquals(MainActivity.class.getName(), guideEnds(guide).getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Four pages, in the order home, categories, cart, me, with home shown first.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        Class<?>[] tabs = {FragmentHomePage.class, FragmentSort.class, FragmentShopCart.class, FragmentMe.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        RecyclerView rv = main.findViewById(R.id.rv_home_page);
        // The server describes six columns, so the home list has six rows.
        waitUntil("home columns", () -> rv.getAdapter().getItemCount() == 6);
        // banner, navigation, promotion, products one / two, category: each column shown as its template's item
        int[] types = {4, 9, 14, 10, 11, 13};
        // The banner shows no text of its own, so for it the wait only needs a bound holder.
        String[] shown = {"", "建材", "限时促销", "可口可乐 330ml×24罐", "五常大米", "碳酸饮料"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i));
            final int k = i;
            waitUntil(shown[k], () -> {
                // A row is bound only when it is on screen. Scrolling to it and letting the clock
                // run 50 ms gives it time to lay out and fill in.
                rv.scrollToPosition(k);
                advance(50);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(k);
                return h != null && texts(h.itemView).contains(shown[k]);
            });
        }
    }

    /**
     * Unlike ShopTestCase.texts, this collects every TextView, hidden or empty, one per line.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
