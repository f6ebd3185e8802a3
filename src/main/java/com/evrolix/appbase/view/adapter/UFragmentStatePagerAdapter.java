/*
 * Pager adapter over a fragment list with a parallel list of tab titles, both changed through
 * ItemFragmentInterface. Every mutation ends in notifyDataSetChanged, which records the page
 * count. getItemPosition then answers POSITION_NONE that many times, so the ViewPager drops and
 * rebuilds each page instead of keeping old fragments. Titles may be fewer than fragments:
 * getPageTitle wraps the index and falls back to an empty string.
 */
package com.evrolix.appbase.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter implements
        ItemFragmentInterface<T> {

    private List<String> mTabTitles = new ArrayList<>();

    private List<T> mFragments = new ArrayList<>();

    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE after the last change.
     */
    private int mChildCount = 0;

    public UFragmentStatePagerAdapter(FragmentManager mgr) {
        super(mgr);
    }

    /**
     * The passed list is held, not copied, so later adds change the caller's list.
     */
    public UFragmentStatePagerAdapter(FragmentManager mgr, List<T> fragments) {
        super(mgr);
        this.mFragments = fragments;
    }

    public UFragmentStatePagerAdapter(FragmentManager mgr, List<T> fragments, List<String> titles) {
        super(mgr);
        this.mTabTitles = titles;
        this.mFragments = fragments;
    }

    /**
     * The array is copied into the field's ArrayList, which stays growable.
     */
    public UFragmentStatePagerAdapter(FragmentManager mgr, List<T> fragments, String[] titles) {
        super(mgr);
        mTabTitles.addAll(Arrays.asList(titles));
        this.mFragments = fragments;
    }

    @Override
    public void add(List<T> mFragments, List<String> stringList) {
        mTabTitles.addAll(stringList);
        this.mFragments.addAll(mFragments);
        notifyDataSetChanged();
    }

    @Override
    public void add(List<T> mFragments, String[] stringArray) {
        add(mFragments, Arrays.asList(stringArray));
    }

    /**
     * Adds fragments with no titles, so the title list can end up shorter than the fragment list.
     */
    @Override
    public void add(List<T> mFragments) {
        add(mFragments, new String[0]);
    }

    @Override
    public void add(T mFragment, String title) {
        mTabTitles.add(title);
        mFragments.add(mFragment);
        notifyDataSetChanged();
    }

    @Override
    public void add(T mFragment) {
        // A single fragment always gets a title, empty if none is given, which keeps both lists
        // aligned.
        add(mFragment, "");
    }

    @Override
    public void add(int position, T mFragment, String title) {
        mTabTitles.add(position, title);
        mFragments.add(position, mFragment);
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, T mFragment) {
        add(position, mFragment, "");
    }

    @Override
    public void remove(T mFragment) {
        // Fragments are matched by identity, and every occurrence is removed.
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (mFragment == mFragments.get(i)) {
                mFragments.remove(i);

                // Titles are removed only when any exist, which covers lists built without titles.
                if (!mTabTitles.isEmpty()) {
                    mTabTitles.remove(i);
                }
                // the list shrank, re-check the same index
                i--;
                size--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        mFragments.remove(position);
        if (!mTabTitles.isEmpty()) {
            mTabTitles.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        mFragments.clear();
        mTabTitles.clear();
        notifyDataSetChanged();
    }

    @Override
    public void update(List<T> mFragments, List<String> stringList) {
        this.mTabTitles = stringList;
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }

    @Override
    public void update(List<T> mFragments, String[] stringArray) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList to let later adds and
        // removes work.
        update(mFragments, new ArrayList<>(Arrays.asList(stringArray)));
    }

    @Override
    public void update(List<T> mFragments) {
        // Replaces the fragments and sets an empty, growable title list.
        update(mFragments, new String[0]);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, three titles and position 4 give the title at index 1. With no titles,
        // every page gets "".
        return mTabTitles.isEmpty() ? "" : mTabTitles.get(position % mTabTitles.size());
    }

    @Override
    public T getItem(int position) {
        T retObj = mFragments.get(position);
        return retObj;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is taken before super notifies, so getItemPosition sees it during the rebuild.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, 3 pages give POSITION_NONE for three calls, then the default from super.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public List<T> getFragments() {
        return mFragments;
    }

    public List<String> getTabTitles() {
        return mTabTitles;
    }

    public boolean isEmpty() {
        return mFragments.size() == 0 ;
    }
}
