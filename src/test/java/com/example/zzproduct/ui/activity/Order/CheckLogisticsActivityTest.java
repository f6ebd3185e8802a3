/*
 * Checks the logistics screen opened with an order id as "data". open waits until the package list
 * has the expected number of rows. trackIcon scrolls a package into view and returns the icon on
 * the first line of its nested track list, which copies that line for a courier package and dials
 * the number for a same-city one. One test ships an order and sees two packages with their text,
 * then copies the first track line to the clipboard. The other turns the first track line into a
 * same-city row and finds calling refused until CALL_PHONE is granted, then an ACTION_CALL to the
 * row's number.
 */
package com.example.zzproduct.ui.activity.Order;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zzproduct.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckLogisticsActivityTest extends OrderTestCase {

    private CheckLogisticsActivity open(String id, int packages) {
        CheckLogisticsActivity a = start(CheckLogisticsActivity.class, intent(CheckLogisticsActivity.class, "data", id));
        waitUntil(packages + " packages", () -> a.rv_logistics.getAdapter().getItemCount() == packages);
        return a;
    }

    /** The copy / call icon of a package's track line. */
    private View trackIcon(CheckLogisticsActivity a, int pack) {
        // Scroll and idle first so the outer list binds a holder for pack;
        // findViewHolderForAdapterPosition gives null for an unbound position and the chained
        // calls would then throw.
        a.rv_logistics.scrollToPosition(pack);
        idle();
        RecyclerView tracks = a.rv_logistics.findViewHolderForAdapterPosition(pack).itemView.findViewById(R.id.rv_item_logistics2);
        // Position 0 of the inner list is the package's first track line.
        return tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_copy);
    }

    @Test
    public void showsEachPackageWithItsItemsAndCopiesItsTrackingNumber() throws Exception {
        String id = order(4);
        // State is changed while holding its own monitor, so any code locking the same object sees
        // the shipment complete.
        synchronized (state) {
            state.ship(id);
        }
        CheckLogisticsActivity a = open(id, 2);
        String page = text(a);
        String first = state.order(id).orderExpressMap.get(0).get(0).information;
        // page is passed as the message so that a failure prints the whole screen text.
        assertTrue(page, page.contains("包裹1（1件商品）\n顺丰速运\n单号1\n" + first));
        assertTrue(page, page.contains("包裹2（1件商品）\n顺丰速运\n单号1\n" + state.order(id).orderExpressMap.get(1).get(0).information));
        trackIcon(a, 0).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the first track line's information, read from state before
        // the click.
        assertEquals(first, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void callsTheSameCityCourierOnlyWithThePhonePermission() throws Exception {
        String id = order(3);
        synchronized (state) {
            state.ship(id);
            State.ExpressRow row = state.order(id).orderExpressMap.get(0).get(0);
            // With messageType "2" the screen shows the row as same-city delivery, with
            // logisticsName and information as its lines, as asserted below.
            row.messageType = "2";
            row.logisticsName = "王师傅";
            row.information = "13912345678";
        }
        CheckLogisticsActivity a = open(id, 1);
        assertTrue(text(a), text(a).contains("同城配送\n王师傅\n13912345678"));
        trackIcon(a, 0).performClick();
        waitUntil("refused", () -> "请先开启权限".equals(lastToast()));
        // Without the permission no activity, and so no call, is started.
        assertEquals(null, nextStarted());
        // Granting now is enough: the icon on the screen that is already open is clicked again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        trackIcon(a, 0).performClick();
        waitUntil("dialled", () -> {
            Intent call = nextStarted();
            // The call must be ACTION_CALL with a tel: URI built from the row's information.
            return call != null && Intent.ACTION_CALL.equals(call.getAction()) && "tel:13912345678".equals(call.getDataString());
        });
    }
}
