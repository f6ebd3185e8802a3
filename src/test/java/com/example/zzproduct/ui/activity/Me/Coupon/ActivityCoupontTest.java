/*
 * Tests the coupon list screen's two tabs: valid coupons, and the tab behind tv_coupont_lose. list
 * measures the RecyclerView and lays it out at 1080 by 4000 pixels, so that view holders exist for
 * its rows. count reads the size of the adapter's data.
 */
package com.example.zzproduct.ui.activity.Me.Coupon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.R;
import com.example.zzproduct.data.bean.CoupontBean;

import org.junit.Test;

import java.util.List;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityCoupontTest extends AppTestCase {

    private static RecyclerView list(Activity a) {
        RecyclerView r = a.findViewById(R.id.rv_coupont);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 4000);
        return r;
    }

    private static int count(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_coupont)).getAdapter()).getData().size();
    }

    @Test
    public void listsValidAndExpiredCouponsAndUsesOne() {
        signIn();
        // The record given for coupon 8003 has its status set to 1 before the screen loads. The
        // valid tab then holds exactly one coupon.
        List<State.CouponRecord> used = state.giveCoupon(state.user(), state.coupon("8003"), 1);
        used.get(0).status = 1;
        ActivityCoupont a = start(ActivityCoupont.class);
        waitUntil("valid coupons", () -> count(a) == 1);
        assertTrue(text(a).contains("满100减10"));
        // The use button in the first row opens ActivityCouponSearch with record 8101 as its data
        // extra.
        list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupont_use).performClick();
        android.content.Intent search = nextStarted();
        assertEquals(ActivityCouponSearch.class.getName(), search.getComponent().getClassName());
        assertEquals("8101", ((CoupontBean.DataBean.Records) search.getSerializableExtra("data")).getId());
        click(a, R.id.tv_coupont_lose);
        waitUntil("expired coupons", () -> text(a).contains("大米立减5元"));
        assertEquals(1, count(a));
    }
}
