/*
 * Opens MainActivity on its categories tab ("pos" 1) and checks the two-level category list the
 * shop server returns. Choosing a top-level category on the left replaces the sub-categories on
 * the right. Tapping a sub-category starts ActivityShopDetail with its title and category id, and
 * the search field starts the search screen. A category added with no children must leave the
 * right list empty.
 */
package com.example.zzproduct.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.zzproduct.MainActivity;
import com.example.zzproduct.R;
import com.example.zzproduct.ShopTestCase;
import com.example.zzproduct.ui.activity.ActivityShopDetail;
import com.example.zzproduct.ui.activity.Homepage.ActivityHomePageSearch;

import org.junit.Test;

import shopserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The categories tab (分类) of MainActivity. */
public class FragmentSortTest extends ShopTestCase {

    @Test
    public void categoryChosenOpensItsProductsAndSearchOpens() {
        signIn();
        Intent i = intent(MainActivity.class);
        i.putExtra("pos", 1);
        MainActivity a = start(MainActivity.class, i);
        waitUntil("categories", () -> text(a).contains("碳酸饮料"));
        // The top-level names appear in this order, one per line, so position 1 on the left is 粮油.
        assertTrue(text(a).contains("饮料\n粮油\n建材"));
        RecyclerView left = a.findViewById(R.id.rv_left_sort);
        clickIn(left.getLayoutManager().findViewByPosition(1), R.id.rl_left_sort);
        assertTrue(text(a).contains("大米\n食用油"));
        assertFalse(text(a).contains("碳酸饮料"));
        RecyclerView right = a.findViewById(R.id.rv_right_sort);
        clickIn(right.getLayoutManager().findViewByPosition(0), R.id.rl_right_sort_item);
        Intent next = nextStarted(ActivityShopDetail.class);
        assertEquals("大米", next.getStringExtra("title"));
        // The id passed on is that of the sub-category that was tapped, not that of its parent.
        assertEquals("21", next.getStringExtra("categoryId"));
        click(a, R.id.et_sort_search);
        nextStarted(ActivityHomePageSearch.class);
    }

    @Test
    public void categoryWithoutSubCategoriesShowsNone() {
        // Added to the server state before sign-in so the first category load includes it; it
        // follows the three seeded categories, at left position 3.
        State.Category tea = new State.Category();
        tea.id = tea.categoryId = "40";
        tea.name = "茶叶";
        state.categories.add(tea);
        signIn();
        Intent i = intent(MainActivity.class);
        i.putExtra("pos", 1);
        MainActivity a = start(MainActivity.class, i);
        waitUntil("categories", () -> text(a).contains("茶叶"));
        RecyclerView left = a.findViewById(R.id.rv_left_sort);
        clickIn(left.getLayoutManager().findViewByPosition(3), R.id.rl_left_sort);
        // No laid-out child means the right list stayed empty rather than keeping the previous
        // category's items.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_right_sort)).getChildCount());
    }
}
