/*
 * Edits an existing address on actvityChangeAddress, opened with the id 4001 as its "id" extra.
 * open signs in, grants both location permissions, sets a full province, city, area and street
 * chain on address 4001 in state, and waits until the screen shows the stored name. The tests then
 * rename the address and pick another street from the location popup, delete it through the
 * confirm dialog, or type a one-character name and see it refused while the stored name stays the
 * same.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Switch;

import com.example.zzproduct.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class actvityChangeAddressTest extends MeTestCase {

    private actvityChangeAddress open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Names and ids are set in pairs on the record that state.address returns; the name is not
        // set here, so the screen loads the one state already holds.
        State.Address ad = state.address("4001");
        ad.province = "浙江省";
        ad.provinceId = "330000";
        ad.city = "杭州市";
        ad.cityId = "330100";
        ad.area = "西湖区";
        ad.areaId = "330106";
        ad.street = "北山街道";
        ad.streetId = "330106001";
        actvityChangeAddress a = start(actvityChangeAddress.class, intent(actvityChangeAddress.class).putExtra("id", "4001"));
        waitUntil("loaded", () -> "张三".equals(textOf(a, R.id.et_address_name)));
        return a;
    }

    @Test
    public void updatesTheAddressWithAnotherStreet() {
        actvityChangeAddress a = open();
        // The address line joins the four region names with no separator.
        assertEquals("浙江省杭州市西湖区北山街道", textOf(a, R.id.tv_address));
        assertTrue(((Switch) a.findViewById(R.id.s_default)).isChecked());
        type(a, R.id.et_address_name, "李四");
        click(a, R.id.rl_location);
        // Finds the row of id ll_item_location that shows the street, scrolling the popup's list
        // if needed, then commits the choice in the latest popup.
        clickItem(popup(), R.id.ll_item_location, "西溪街道");
        clickIn(popup(), R.id.tv_commit);
        assertEquals("浙江省杭州市西湖区西溪街道", textOf(a, R.id.tv_address));
        click(a, R.id.tv_address_save);
        waitUntil("updated", a::isFinishing);
        assertEquals("更新成功", lastToast());
        State.Address ad = state.address("4001");
        assertEquals("李四", ad.name);
        // This street id is not set anywhere in the test; it is the one saved together with the
        // chosen street.
        assertEquals("330106002", ad.streetId);
        // The default flag is saved as the switch showed it on load.
        assertTrue(ad.isDefault);
    }

    @Test
    public void deletesTheAddressAfterConfirming() {
        actvityChangeAddress a = open();
        click(a, R.id.tv_delete_address);
        // The confirm is the latest AlertDialog; its message is read through the Robolectric
        // shadow.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定删除收货地址?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", a::isFinishing);
        assertEquals("删除成功", lastToast());
        assertEquals(null, state.address("4001"));
    }

    @Test
    public void checksTheName() {
        actvityChangeAddress a = open();
        type(a, R.id.et_address_name, "李");
        click(a, R.id.tv_address_save);
        assertEquals("姓名至少2个字", lastToast());
        // No wait is needed: the toast comes from the same click and state keeps the stored name.
        assertEquals("张三", state.address("4001").name);
    }
}
