/*
 * Tests the place picker. open grants the fine-location permission and starts the screen with a
 * position, address and city, as the store screen does. result checks that the screen finished
 * with RESULT_OK and returns its MapSearch extra. The tests pick from nearby places, pick from a
 * keyword search in another city, and pick after relocating to the device when nothing comes back
 * near the given point.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.CityInfo;
import com.example.zzproduct.data.module.MapSearch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends MeTestCase {

    /** MapActivity as ActivityShopMessage launches it: the store's position, address and city. */
    private MapActivity open(double lat, double lng, String address, String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return start(MapActivity.class, intent(MapActivity.class).putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("storeAddress", address).putExtra("storeCity", city));
    }

    private static MapSearch result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (MapSearch) shadowOf(a).getResultIntent().getSerializableExtra("result");
    }

    @Test
    public void locatesListsNearbyPlacesAndPicksOne() {
        MapActivity a = open(30.2577, 120.1639, "湖滨银泰in77", "杭州市");
        RecyclerView nearby = a.findViewById(R.id.bottomRecycle);
        // Moves the clock on by 100 ms on each poll, until the nearby list has an entry.
        waitUntil("nearby places", () -> {
            advance(100);
            return nearby.getAdapter().getItemCount() > 0;
        });
        assertEquals("杭州市", textOf(a, R.id.tvCity));
        // Picking the row and pressing the top-right button returns the place. Its region names
        // join into province, city and district.
        clickItem(nearby, R.id.llItem, "湖滨银泰in77");
        click(a, R.id.tv_right_2);
        MapSearch picked = result(a);
        assertEquals("湖滨银泰in77", picked.getTitle());
        assertEquals("浙江省杭州市上城区", picked.getProvinceName() + picked.getCityName() + picked.getAdName());
        assertEquals(30.2577, picked.getLatitude(), 1e-6);
    }

    @Test
    public void searchesPlacesByKeywordInTheChosenCity() {
        MapActivity a = open(30.2577, 120.1639, "湖滨银泰in77", "杭州市");
        click(a, R.id.tvCity);
        ListView cities = a.findViewById(R.id.lvCity);
        assertEquals(View.VISIBLE, a.findViewById(R.id.flCityList).getVisibility());
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("上海城区".equals(((CityInfo) cities.getAdapter().getItem(i)).getName())) {
                // performItemClick with a null view, and the row index as both position and id,
                // selects the matching city.
                cities.performItemClick(null, i, i);
            }
        }
        assertEquals("上海城区", textOf(a, R.id.tvCity));
        type(a, R.id.etSearch, "广场");
        waitUntil("results", () -> {
            advance(100);
            return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0;
        });
        // The keyword 广场 in 上海城区 yields one result. Its row is found by the text 人民大道, while the
        // title returned is 人民广场.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        clickItem(a.findViewById(R.id.recycler), R.id.llItem, "人民大道");
        assertEquals("人民广场", result(a).getTitle());
    }

    @Test
    public void asksToRetryWhenNoPlaceIsNearThenLocatesTheDevice() throws Exception {
        MapActivity a = open(22.5405, 113.9436, "科技园路1号", "深圳市");
        // Advancing 1100 ms lets the lookup around the Shenzhen point finish with nothing found.
        // Confirming then only toasts 请重试 (retry), and the screen stays open.
        advance(1100);
        click(a, R.id.tv_right_2);
        assertEquals("请重试", lastToast());
        assertTrue(!a.isFinishing());
        // The locate button searches around the device, which the final check places in Hangzhou.
        click(a, R.id.ivLocalGuide);
        waitUntil("places near the device", () -> {
            advance(100);
            return ((RecyclerView) a.findViewById(R.id.bottomRecycle)).getAdapter().getItemCount() > 0;
        });
        pause(1100);
        click(a, R.id.tv_right_2);
        assertEquals("杭州市", result(a).getCityName());
    }
}
