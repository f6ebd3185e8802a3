/*
 * Tests the store card screen against the server's store record. open signs in, starts the screen
 * and waits until the store name shows. store reads the signed-in user's store straight from the
 * server state. answer plays back the result of a screen the activity started for a result. Each
 * test edits one part of the card, then checks both the views and the stored field.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.zzproduct.R;
import com.example.zzproduct.data.module.MapSearch;
import com.example.zzproduct.data.module.RefreshMe;
import com.example.zzproduct.views.BottomMenuDialog;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /**
     * Takes the next activity started for a result and fails unless it is screen. It then delivers
     * RESULT_OK with data to the activity and idles. The started Intent is returned so that a test
     * can check what the screen was opened with.
     */
    private Intent answer(Activity a, Class<?> screen, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    @Test
    public void showsTheCardAndEditsTheLinkPhoneAfterCheckingIt() throws Exception {
        ActivityShopMessage a = open();
        // The whole card appears in screen order as one block of text, one field per line,
        // matching the values the server holds for the store.
        assertTrue(text(a).contains("店铺名片\n2001\n咋咋便利店\n便利店\n13800138000\n张三\n广东省深圳市南山区\n科技园路1号\n社区便利店，主营饮料粮油"));
        // At the start only the first photo slot is visible and the second is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_item_img1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_item_img2).getVisibility());

        click(a, R.id.rl_shop_phone);
        View edit = popup();
        assertEquals("13800138000", textOf(edit, R.id.et_shop_name));
        // The link-phone popup edits through the field with id et_shop_name. A ten-digit number is
        // refused with the phone toast.
        typeIn(edit, R.id.et_shop_name, "1391234567");
        clickIn(edit, R.id.tv_save);
        assertEquals("请输入正确的手机号码", lastToast());
        typeIn(edit, R.id.et_shop_name, "13912345678");
        pause(1100);
        clickIn(edit, R.id.tv_save);
        waitUntil("saved", () -> "13912345678".equals(textOf(a, R.id.tv_phone)));
        assertEquals("13912345678", store().linkPhone);
        assertEquals("修改成功", lastToast());
        // A successful save posts exactly one RefreshMe.
        assertEquals(1, posted(RefreshMe.class));
    }

    @Test
    public void changesTheAvatarAndAddsAStorePhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityShopMessage a = open();
        click(a, R.id.iv_account_header);
        clickText(dialog(BottomMenuDialog.class), "图库");
        // The contact name is changed on the server before the avatar result arrives. Seeing 李四
        // afterwards therefore shows the card was loaded again after the save.
        store().linkName = "李四";
        answer(a, ISListActivity.class, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList("/sdcard/DCIM/head.png"))));
        waitUntil("card shown again", () -> "李四".equals(textOf(a, R.id.tv_contacts)));
        assertEquals("file:///sdcard/DCIM/head.png", store().storeImgs);

        click(a, R.id.iv_item_img_add);
        clickText(dialog(BottomMenuDialog.class), "相机");
        // A camera result carries a single path string, while the gallery result carries a list.
        answer(a, ISCameraActivity.class, new Intent().putExtra("result", "/sdcard/DCIM/shop.png"));
        waitUntil("photo", () -> a.findViewById(R.id.iv_item_img2).getVisibility() == View.VISIBLE);
        // The store starts with two photos, so the new one lands in the third slot.
        assertEquals("file:///sdcard/DCIM/shop.png", store().storePhoto3);
    }

    @Test
    public void previewsAndDeletesAStorePhoto() {
        ActivityShopMessage a = open();
        String second = store().storePhoto2;
        click(a, R.id.iv_item_img);
        waitUntil("preview", this::dialogShown);
        // The preview counts the store's two photos and opens on the first.
        assertEquals("1/2", textOf(dialog(), R.id.dialog_picture_tv_progress));
        clickIn(dialog(), R.id.dialog_picture_iv_delete);
        // Deleting the first photo moves the second into slot 1 and empties slot 2. After that,
        // the view with id iv_item_img1 goes hidden.
        waitUntil("deleted", () -> second.equals(store().storePhoto1) && store().storePhoto2.isEmpty());
        waitUntil("one left", () -> a.findViewById(R.id.iv_item_img1).getVisibility() == View.GONE);
    }

    @Test
    public void savesThePlacePicked() {
        ActivityShopMessage a = open();
        click(a, R.id.rl_location);
        // Gson parses this lenient JSON into the same MapSearch type that MapActivity returns as
        // its result.
        MapSearch place = new com.google.gson.Gson().fromJson("{title:'武林广场',provinceName:'浙江省',cityName:'杭州市',"
                + "adName:'拱墅区',latitude:30.272,longitude:120.1628}", MapSearch.class);
        Intent map = answer(a, MapActivity.class, new Intent().putExtra("result", place));
        // The map was opened at the store's saved latitude and with its city.
        assertEquals(22.5405, map.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals("深圳市", map.getStringExtra("storeCity"));
        waitUntil("place", () -> "修改成功".equals(lastToast()));
        assertEquals("武林广场", store().detailedAddress);
        assertEquals("浙江省杭州市拱墅区", store().provinceName + store().cityName + store().areaName);
        // The latitude is stored as a string.
        assertEquals("30.272", store().lat);
    }

    @Test
    public void savesTheCategoriesPicked() {
        ActivityShopMessage a = open();
        click(a, R.id.rl_category);
        Intent category = answer(a, CategoryActivity.class, new Intent().putExtra("result_category", "1,2"));
        // The category screen is opened with the store's current category id 1. The returned ids
        // 1,2 are then saved and shown by name.
        assertEquals("1", category.getStringExtra("categoryId"));
        waitUntil("categories", () -> "便利店,超市".equals(textOf(a, R.id.tv_categoryNames)));
        assertEquals("1,2", store().categoryId);
    }
}
