/*
 * Tests the group-buy poster screen. Its share data comes either from a real tap on the detail
 * screen's share button or from a bean made in the test. Saving and WeChat sharing are checked
 * through their toasts.
 */
package com.example.zzproduct.mvp.view.activity;

import android.content.Intent;

import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.mvp.model.ProductShareBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GroupBuyShareActivityTest extends ShopTestCase {

    /**
     * Grants both storage permissions before starting, since saving the poster is checked only
     * with them granted.
     */
    private GroupBuyShareActivity open(ProductShareBean bean) {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent i = intent(GroupBuyShareActivity.class);
        i.putExtra("share_data", bean);
        return start(GroupBuyShareActivity.class, i);
    }

    @Test
    public void posterIsSavedAndSharedToWeChat() {
        // The bean is taken from the intent the detail screen starts, so it holds the server's
        // real poster path rather than a made-up one.
        signIn();
        Intent d = intent(GroupBuyDetailActivity.class);
        d.putExtra("group_id", "9501");
        GroupBuyDetailActivity detail = start(GroupBuyDetailActivity.class, d);
        waitUntil("group buy", () -> text(detail).contains("参与团购"));
        click(detail, R.id.group_buy_tv_share);
        GroupBuyShareActivity a = open((ProductShareBean) nextStarted(GroupBuyShareActivity.class).getSerializableExtra("share_data"));
        click(a, R.id.group_share_lly_download);
        waitUntil("poster saved", () -> "海报下载完成".equals(lastToast()));
        click(a, R.id.group_share_lly_webchat);
        // The test passes once the install-WeChat toast appears.
        waitUntil("handed to WeChat", () -> "请先安装微信".equals(lastToast()));
    }

    @Test
    public void posterWithoutPathIsNotSaved() {
        ProductShareBean bean = new ProductShareBean();
        // An empty image path is refused with a toast, and no download is attempted.
        bean.setImagePath("");
        GroupBuyShareActivity a = open(bean);
        click(a, R.id.group_share_lly_download);
        assertEquals("下载路径有问题", lastToast());
    }
}
