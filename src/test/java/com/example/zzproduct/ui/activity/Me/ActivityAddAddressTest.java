/*
 * Fills in the add-address form as a user would and checks the stored address, the validation
 * toasts and the refresh event posted on save. open signs in and grants both location permissions
 * before it starts the screen.
 */
package com.example.zzproduct.ui.activity.Me;

import android.Manifest;

import com.example.zzproduct.R;
import com.example.zzproduct.data.sent.EventUpdateAddredss;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityAddAddressTest extends MeTestCase {

    private ActivityAddAddress open() {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(ActivityAddAddress.class, intent(ActivityAddAddress.class));
    }

    @Test
    public void savesANewAddressWithThePickedRegion() {
        ActivityAddAddress a = open();
        type(a, R.id.et_address_name, "王五");
        type(a, R.id.et_address_phone, "13912345678");
        click(a, R.id.rl_location);
        // The region popup is walked one level per click, from province down to street. The commit
        // click then writes all four names, joined, into the address field.
        for (String name : new String[]{"浙江省", "杭州市", "西湖区", "北山街道"}) {
            clickItem(popup(), R.id.ll_item_location, name);
        }
        clickIn(popup(), R.id.tv_commit);
        assertEquals("浙江省杭州市西湖区北山街道", textOf(a, R.id.tv_address));
        type(a, R.id.et_address_detail, "北山路88号");
        click(a, R.id.s_default);
        click(a, R.id.tv_address_save);
        waitUntil("saved", a::isFinishing);
        assertEquals("添加成功", lastToast());
        assertEquals(1, posted(EventUpdateAddredss.class));
        // Index 1 is the new address and index 0 is the one the server state starts with, as the
        // other test's size check of 1 shows. The street id 330106001 is what gets stored for the
        // picked street.
        State.Address saved = state.addresses.get(1);
        assertEquals("王五 330106001 北山路88号", saved.name + " " + saved.streetId + " " + saved.address);
        // Turning the default switch on makes the new address the default and clears the flag on
        // the older one.
        assertTrue(saved.isDefault && !state.addresses.get(0).isDefault);
    }

    @Test
    public void checksNamePhoneAndRegion() {
        ActivityAddAddress a = open();
        type(a, R.id.et_address_name, "王");
        click(a, R.id.tv_address_save);
        assertEquals("姓名至少2个字", lastToast());
        type(a, R.id.et_address_name, "王五");
        // This number has ten digits, one short of a mobile number, so the phone check fails.
        type(a, R.id.et_address_phone, "1391234567");
        click(a, R.id.tv_address_save);
        assertEquals("请输入正确的手机号码", lastToast());
        type(a, R.id.et_address_phone, "13912345678");
        click(a, R.id.tv_address_save);
        assertEquals("所在城市不能为空", lastToast());
        click(a, R.id.rl_location);
        // Picking only the top level and committing leaves the region incomplete, which gives the
        // location toast. The size check afterwards shows that no address was saved at any step.
        clickItem(popup(), R.id.ll_item_location, "上海市");
        clickIn(popup(), R.id.tv_commit);
        assertEquals("请输入位置信息", lastToast());
        assertEquals(1, state.addresses.size());
    }
}
