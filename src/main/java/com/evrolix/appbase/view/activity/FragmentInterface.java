/*
 * Contract for an activity that places fragments into container views by tag, optionally under a
 * back stack name. It can also replace, show or hide fragments and report its fragment list and
 * the visible one.
 */
package com.evrolix.appbase.view.activity;

import android.support.v4.app.Fragment;

import java.util.List;

public interface FragmentInterface {

    /**
     * @param container  添加容器
     * @param fragment   添加fragment
     * @param with       后退栈名字
     * @param tag        添加的 Tag
     */
    public void addFragment(int container, Fragment fragment, String tag, String with);

    public void addFragment(int container, Fragment fragment, String tag);

    public void replaceFragment(int container, Fragment fragment, String tag);

    public List<Fragment> getFragmentList();

    public void showFragment(Fragment fragment);

    public void hideFragment(Fragment fragment);

    public Fragment getVisibleFragment();

    public <T extends Fragment> T getFragmentIsShow(T fragment);
}
