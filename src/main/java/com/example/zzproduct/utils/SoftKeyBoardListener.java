/*
 * Reports the soft keyboard opening and closing by comparing the window's visible height on each
 * global layout pass. setListener builds an instance, whose constructor registers the layout
 * callback on the view's tree, and then stores the callback. The first positive visible height
 * seen becomes the baseline.
 */
package com.example.zzproduct.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：比较窗口可见区域高度的变化
 */
public class SoftKeyBoardListener {

    /** 可见高度变化超过该像素数才算键盘弹出或收起 */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(View view) {
        rootView = view;
        // Example: the baseline is 1800 and the keyboard opens, so the visible frame becomes 1000.
        // That drop of 800 is above 200 px, so keyBoardShow(800) runs and 1000 becomes the new
        // baseline; returning to 1800 gives keyBoardHide(800). Changes of 200 px or less leave the
        // baseline unchanged, so they are always measured from the last accepted height.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (visibleHeight <= 0) {
                    return;
                }
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * @param view 所在窗口中的任一 View（如 decorView 或输入框）
     */
    public static void setListener(View view, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // Each call creates another instance and registers another layout callback on the view
        // tree.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(view);
        softKeyBoardListener.listener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
