/*
 * Keeps one fragment switcher per activity and shows one fragment at a time in a container, hiding
 * the previous fragment instead of removing it. getInstance creates or returns the activity's
 * manager. switchFragment prefers a fragment already registered under the tag and remembers what
 * it showed in mCurrentFragment. detach drops the map entry and both references.
 */
package com.evrolix.appbase.presenter.manager;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个 Activity 一个的 Fragment 切换管理（onDestroy 时 detach）
 */
public class FragmentTransactionManager {

    /**
     * Weak keys let a destroyed activity be collected even if detach was never called; its entry
     * then disappears from the map.
     */
    private static final Map<FragmentActivity, FragmentTransactionManager> sManagers = new WeakHashMap<>();

    private FragmentActivity mActivity;
    private Fragment mCurrentFragment;

    private FragmentTransactionManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public static synchronized FragmentTransactionManager getInstance(FragmentActivity activity) {
        FragmentTransactionManager manager = sManagers.get(activity);
        if (manager == null) {
            manager = new FragmentTransactionManager(activity);
            sManagers.put(activity, manager);
        }
        return manager;
    }

    /**
     * 在容器中显示 fragment（已有同 tag 的则复用），隐藏当前的
     */
    public void switchFragment(Fragment fragment, @IdRes int containerId, String tag) {
        if (mActivity == null || fragment == null) {
            return;
        }
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // A fragment already in the manager under this tag is shown instead of the new instance
        // passed in, so the passed one is only used the first time.
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            target = fragment;
        }
        // Switching to the fragment already shown does nothing and commits no empty transaction.
        if (target == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding applies only to an added fragment, and the target is shown if already added and
        // added to the container otherwise.
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            transaction.hide(mCurrentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, tag);
        }
        // Commits even after the activity saved its state, without throwing; such a change can be
        // missing after the state is restored.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = target;
    }

    /**
     * 释放 Activity
     */
    public void detach() {
        // Same class lock as the static synchronized getInstance, so removal never overlaps a
        // lookup.
        synchronized (FragmentTransactionManager.class) {
            sManagers.remove(mActivity);
        }
        mActivity = null;
        mCurrentFragment = null;
    }
}
