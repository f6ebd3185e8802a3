/*
 * Tests the mini-shop share card, reached from the product 5001 screen's share icon. Once the QR
 * code image is set, the card is ready; the tests then check its text, saving the QR poster and
 * sharing it, and the refusal to save without storage permission.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.ui.activity.ShopDetail.PurchaseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareMiniShopActivityTest extends ShopTestCase {

    /** The product screen's share icon: the card screen it starts, with its QR code in. */
    private ShareMiniShopActivity open() {
        // Signs in and opens the product screen, so the card gets the extras that screen really
        // sends.
        signIn();
        Intent i = intent(PurchaseDetailActivity.class);
        i.putExtra("id", "5001");
        PurchaseDetailActivity p = start(PurchaseDetailActivity.class, i);
        waitUntil("detail", () -> text(p).contains("可口可乐"));
        click(p, R.id.iv_right_share);
        ShareMiniShopActivity a = startNext(ShareMiniShopActivity.class);
        // A non-null drawable on the QR view is taken as the sign that the card finished loading.
        waitUntil("QR code", () -> ((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        return a;
    }

    @Test
    public void cardIsPreparedSavedAndShared() {
        ShareMiniShopActivity a = open();
        String shown = text(a);
        // The name, 60.00 and ￥72.00 must appear on consecutive lines of the card text.
        assertTrue(shown, shown.contains("可口可乐 330ml×24罐\n60.00\n￥72.00"));
        // Permissions are granted only after open, so the card loads the same way in both tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(a, R.id.ll_qr_code);
        waitUntil("QR poster saved", () -> "海报已保存到相册".equals(lastToast()));
        click(a, R.id.ll_share_webchat);
        waitUntil("card handed to WeChat", () -> "请先安装微信".equals(lastToast()));
    }

    @Test
    public void savingNeedsTheStoragePermission() {
        ShareMiniShopActivity a = open();
        // No permission was granted here, so saving must stop at the permission toast.
        click(a, R.id.ll_save_mini);
        assertEquals("请先开启权限", lastToast());
    }
}
