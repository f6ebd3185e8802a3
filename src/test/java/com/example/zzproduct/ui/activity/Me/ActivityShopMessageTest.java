package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.utils.RxBus;
import com.example.zzproduct.views.BottomMenuDialog;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.disposables.Disposable;
import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivityShopMessageTest extends MeTestCase {

    private ActivityShopMessage open() {
        signIn();
        ActivityShopMessage a = start(ActivityShopMessage.class, intent(ActivityShopMessage.class));
        waitUntil("card", () -> textOf(a, R.id.tv_store_name).length() > 0);
        return a;
    }

    private State.Store store() {
        return state.user().store;
    }

    /** The screen started for a result last, answered with RESULT_OK and data. */
    private Intent answer(Activity a, Class<?> screen, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started.intent;
    }

    @Test
    public void showsTheStoreCard() {
        ActivityShopMessage a = open();
        assertEquals("咋咋便利店", textOf(a, R.id.tv_store_name));
        assertEquals("2001", textOf(a, R.id.tv_store_id));
        assertEquals("便利店", textOf(a, R.id.tv_categoryNames));
        assertEquals("13800138000", textOf(a, R.id.tv_phone));
        assertEquals("张三", textOf(a, R.id.tv_contacts));
        assertEquals("广东省深圳市南山区", textOf(a, R.id.tv_location));
        assertEquals("科技园路1号", textOf(a, R.id.tv_location_detail));
        assertEquals("社区便利店，主营饮料粮油", textOf(a, R.id.tv_recomment));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_item_img1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_item_img2).getVisibility());
    }

    @Test
    public void editsTheLinkPhoneAfterCheckingIt() throws Exception {
        int[] refreshed = {0};
        Disposable d = RxBus.getDefault().toObservable(RefreshMe.class).subscribe(r -> refreshed[0]++);
        ActivityShopMessage a = open();
        click(a, R.id.rl_shop_phone);
        View edit = popup();
        assertEquals("13800138000", textOf(edit, R.id.et_shop_name));
        typeIn(edit, R.id.et_shop_name, "1391234567");
        clickIn(edit, R.id.tv_save);
        assertEquals("请输入正确的手机号码", lastToast());
        typeIn(edit, R.id.et_shop_name, "13912345678");
        pause(1100);
        clickIn(edit, R.id.tv_save);
        waitUntil("saved", () -> "13912345678".equals(textOf(a, R.id.tv_phone)));
        assertEquals("13912345678", store().linkPhone);
        assertEquals("修改成功", lastToast());
        assertEquals(1, refreshed[0]);
        d.dispose();
    }

    @Test
    public void changesTheAvatarAndAddsAStorePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityShopMessage a = open();
        click(a, R.id.iv_account_header);
        clickText(dialog(BottomMenuDialog.class), "图库");
        answer(a, ISListActivity.class, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList("/sdcard/DCIM/head.png"))));
        waitUntil("avatar", () -> "file:///sdcard/DCIM/head.png".equals(store().storeImgs));
        waitUntil("reloaded", () -> a.findViewById(R.id.iv_item_img2).getVisibility() == View.GONE);

        click(a, R.id.iv_item_img_add);
        clickText(dialog(BottomMenuDialog.class), "相机");
        answer(a, ISCameraActivity.class, new Intent().putExtra("result", "/sdcard/DCIM/shop.png"));
        waitUntil("photo", () -> "file:///sdcard/DCIM/shop.png".equals(store().storePhoto3));
        waitUntil("shown", () -> a.findViewById(R.id.iv_item_img2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void previewsAndDeletesAStorePhoto() {
        ActivityShopMessage a = open();
        String second = store().storePhoto2;
        click(a, R.id.iv_item_img);
        waitUntil("preview", this::dialogShown);
        assertEquals("1/2", textOf(dialog(), R.id.dialog_picture_tv_progress));
        clickIn(dialog(), R.id.dialog_picture_iv_delete);
        waitUntil("deleted", () -> second.equals(store().storePhoto1) && store().storePhoto2.isEmpty());
        waitUntil("one left", () -> a.findViewById(R.id.iv_item_img1).getVisibility() == View.GONE);
    }

    @Test
    public void savesThePlaceAndTheCategoriesPicked() {
        ActivityShopMessage a = open();
        click(a, R.id.rl_location);
        MapSearch place = new MapSearch();
        place.setTitle("武林广场");
        place.setProvinceName("浙江省");
        place.setCityName("杭州市");
        place.setAdName("拱墅区");
        place.setLatitude(30.272);
        place.setLongitude(120.1628);
        Intent map = answer(a, MapActivity.class, new Intent().putExtra("result", place));
        assertEquals(22.5405, map.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals("深圳市", map.getStringExtra("storeCity"));
        waitUntil("place", () -> "武林广场".equals(store().detailedAddress));
        assertEquals("浙江省杭州市拱墅区", store().provinceName + store().cityName + store().areaName);
        assertEquals("30.272", store().lat);

        click(a, R.id.rl_category);
        Intent category = answer(a, CategoryActivity.class, new Intent().putExtra("result_category", "1,2"));
        assertEquals("1", category.getStringExtra("categoryId"));
        waitUntil("categories", () -> "便利店,超市".equals(textOf(a, R.id.tv_categoryNames)));
        assertEquals("1,2", store().categoryId);
    }
}
