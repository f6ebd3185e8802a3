/*
 * Robolectric tests of the item layouts, a recycler adapter with header and footer, a fragment
 * pager adapter and an MVP activity, each in a fresh FragmentActivity from host. The layout tests
 * build views from attribute sets, as an XML layout would. The adapter tests set a RecyclerView or
 * ViewPager as content and call advance(50) after each change before checking positions. The last
 * test signs in, starts a real screen and waits for the data its presenter loads.
 */
package com.evrolix.appbase;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.evrolix.appbase.view.adapter.UFragmentStatePagerAdapter;
import com.evrolix.appbase.view.widget.itemlayout.GuItemLayout;
import com.evrolix.appbase.view.widget.itemlayout.RevItemLayout;
import com.example.zzproduct.AppTestCase;
import com.example.zzproduct.mvp.model.StoreInfoBean;
import com.example.zzproduct.mvp.view.activity.ShareMiniShopActivity;
import com.example.zzproduct.mvp.view.adapter.OfferedStoreAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The in-house views, adapters and the MVP base activity as the app's screens use them. */
public class InHouseViewsTest extends AppTestCase {

    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void itemLayoutShowsTheAttributesOfItsLayout() {
        FragmentActivity a = host();
        GuItemLayout text = new GuItemLayout(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_left_txt, "店铺名称")
                .addAttribute(R.attr.item_right_txt, "城东建材")
                .addAttribute(R.attr.item_right_stats, "1")
                .addAttribute(R.attr.item_divider_type, "all")
                .build());
        assertEquals("店铺名称*", text.mTitleV.getText().toString());
        assertEquals("城东建材", text.getValue());
        assertEquals("dividers above and below the row", 3, text.getChildCount());

        RevItemLayout edit = new RevItemLayout(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_right_type, "edt")
                .addAttribute(R.attr.item_edt_hint, "请输入联系电话")
                .addAttribute(R.attr.item_edt_input_type, "phone")
                .build());
        assertEquals(View.GONE, edit.mTxtLly.getVisibility());
        assertEquals(View.VISIBLE, edit.mEdtLly.getVisibility());
        assertEquals("请输入联系电话", edit.mEditText.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, edit.mEditText.getInputType());
        // getValue trims the edit text, so surrounding spaces are dropped.
        edit.setValue(" 13800138000 ");
        assertEquals("13800138000", edit.getValue());

        GuItemLayout toggle = new GuItemLayout(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_right_type, "switcher")
                .build());
        toggle.mStatusSw.setChecked(true);
        assertEquals("true", toggle.getValue());
    }

    @Test
    public void recyclerAdapterBindsRowsUnderItsHeaderAndHandsBackTheClickedItem() {
        FragmentActivity a = host();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        OfferedStoreAdapter adapter = new OfferedStoreAdapter(a);
        TextView header = new TextView(a);
        header.setText("已参团门店");
        // The header takes position 0, so store rows start at position 1.
        adapter.addHeaderView(header);
        List<String> clicked = new ArrayList<>();
        adapter.addItemClickListener((position, store) -> clicked.add(position + ":" + store.getStoreName()));
        StoreInfoBean near = new StoreInfoBean();
        near.setStoreName("城东建材");
        // The row shows this time with dots in the date and without the seconds.
        near.setCreateTime("2024-03-05 14:07:09");
        StoreInfoBean far = new StoreInfoBean();
        // This 11-character name shows as its first ten characters plus "...", while the click
        // listener still gets the full name.
        far.setStoreName("城西五金装饰材料批发部");
        rv.setAdapter(adapter);
        adapter.update(new ArrayList<>(Arrays.asList(near, far)));
        advance(50);

        assertEquals(header, rv.findViewHolderForAdapterPosition(0).itemView);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("城东建材", ((TextView) row.findViewById(R.id.item_store_tv_name)).getText().toString());
        assertEquals("2024.03.05 14:07", ((TextView) row.findViewById(R.id.item_store_tv_time)).getText().toString());
        View second = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("城西五金装饰材料批发...", ((TextView) second.findViewById(R.id.item_store_tv_name)).getText().toString());
        second.performClick();
        // The click reports adapter position 2, counting the header.
        assertEquals(Arrays.asList("2:城西五金装饰材料批发部"), clicked);

        TextView footer = new TextView(a);
        footer.setText("没有更多了");
        adapter.addFooterView(footer);
        advance(50);
        StoreInfoBean first = new StoreInfoBean();
        first.setStoreName("城南建材");
        // Inserting at 0 gives three stores under the header, so the footer moves to position 4.
        adapter.add(0, first);
        advance(50);
        assertEquals(footer, rv.findViewHolderForAdapterPosition(4).itemView);
    }

    @Test
    public void fragmentPagerAdapterPagesItsFragmentsUnderTheirTitles() {
        FragmentActivity a = host();
        ViewPager pager = new ViewPager(a);
        pager.setId(View.generateViewId());
        a.setContentView(pager);
        Fragment all = new Fragment();
        Fragment unpaid = new Fragment();
        UFragmentStatePagerAdapter<Fragment> adapter = new UFragmentStatePagerAdapter<>(
                a.getSupportFragmentManager(), new ArrayList<>(Arrays.asList(all, unpaid)), new String[]{"全部", "待付款"});
        pager.setAdapter(adapter);
        advance(50);
        // Once the adapter is set, the first page is added and marked visible to the user.
        assertTrue(all.isAdded() && all.getUserVisibleHint());

        pager.setCurrentItem(1);
        advance(50);
        // Switching pages moves the user-visible hint to the new fragment and clears it on the old
        // one.
        assertTrue(unpaid.getUserVisibleHint());
        assertFalse(all.getUserVisibleHint());
        assertEquals("待付款", adapter.getPageTitle(1));

        Fragment shipped = new Fragment();
        // add appends a fragment and its title after the existing pages.
        adapter.add(shipped, "待发货");
        pager.setCurrentItem(2);
        advance(50);
        assertEquals(3, adapter.getCount());
        assertEquals("待发货", adapter.getPageTitle(2));
        assertTrue(shipped.isAdded() && shipped.getUserVisibleHint());

        // Removing page 1 shifts the later pages and their titles down by one.
        adapter.remove(1);
        assertEquals("待发货", adapter.getPageTitle(1));
    }

    @Test
    public void mvpActivityHasItsPresenterInjectedBeforeLoadData() {
        // The test signs in first; the screen's presenter loads the product for the "id" extra.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMiniShopActivity.class).putExtra("id", "5001");
        ShareMiniShopActivity activity = start(ShareMiniShopActivity.class, intent);
        TextView name = activity.findViewById(com.example.zzproduct.R.id.tv_minishop_name);
        // The name appears only after the presenter has been injected and its load has finished,
        // so the test waits for it instead of asserting at once.
        waitUntil("the product loaded by the presenter", () -> "可口可乐 330ml×24罐".equals(name.getText().toString()));
    }
}
