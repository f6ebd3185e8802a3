/*
 * Contract for pager adapters that hold fragments alongside tab titles. Fragments can be added
 * singly or as lists, with titles as a list, an array or none, at the end or at a position, and
 * can be removed or replaced.
 */
package com.evrolix.appbase.view.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

public interface ItemFragmentInterface<T extends Fragment> {

    public void add(List<T> mFragments, List<String> stringArray);

    public void add(List<T> mFragments, String[] titleArray);

    public void add(List<T> mFragments);

    public void add(T mFragment, String title);

    public void add(T mFragment);

    /**
     * 在指定位置添加并设置标题
     */
    public void add(int position, T mFragment, String title);

    public void add(int position, T mFragment);

    public void remove(T mFragment);

    public void remove(int position);

    public void removeAll();

    public void update(List<T> mFragments, List<String> stringArray);

    public void update(List<T> mFragments, String[] titleArray);

    public void update(List<T> mFragments);
}
