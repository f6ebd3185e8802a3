/*
 * Process-wide singleton holding open activities in the order they were added, so one or all can
 * be finished later. Every method that touches the stack locks on the instance.
 */
package com.evrolix.libutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * @ Description: Activity 栈管理（由 Application 的 ActivityLifecycleCallbacks 维护）
 */
public class ActivityManagerUtils {

    /**
     * volatile makes the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile ActivityManagerUtils sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManagerUtils() {
    }

    public static ActivityManagerUtils getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManagerUtils.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManagerUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 入栈
     */
    public synchronized void addActivity(Activity activity) {
        // Null and an activity already on the stack are ignored, so repeated lifecycle callbacks
        // add no duplicates.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * 出栈并结束（已在结束中的只出栈）
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed even when it is already finishing, and finish is called only if it is not.
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束栈中所有 Activity
     */
    public synchronized void finishAllActivity() {
        // The loop runs over a copy and the stack is emptied first, so a removal during finishing
        // cannot disturb the iteration.
        List<Activity> activities = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
