/*
 * Supplies a view pager with fragment pages and tab titles taken from two lists matched by index.
 */
package com.example.zzproduct.Adapter.orders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页（标题给 SlidingTabLayout）
 */
public class AdapterBaseViewpager extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public AdapterBaseViewpager(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null fragment list, which makes
        // the count 0, never reaches this call.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list gives empty titles to the extra pages; for
        // example, 3 fragments and 2 titles leave page 2 untitled.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
