/*
 * Helpers that create a Popup around a content view and show it.
 */
package com.example.zzproduct.utils;

import android.view.View;

import com.example.zzproduct.views.Popup;

/**
 * 弹窗（PopupWindow）工具
 */
public class T {

    private T() {
    }

    /**
     * 以 content 建一个变暗背景的弹窗并立即显示在 parent 中的 gravity 位置
     */
    public static Popup showPopuWindow(View content, View parent, int width, int height, int gravity) {
        // Always focusable and shown at offset (0, 0) from the gravity position in parent's
        // window.
        Popup popup = createPopupWindow(content, width, height, true);
        popup.showAtLocation(parent, gravity, 0, 0);
        return popup;
    }

    /**
     * 以 content 建一个弹窗，不显示
     */
    public static Popup createPopupWindow(View content, int width, int height, boolean focusable) {
        return new Popup(content, width, height, focusable);
    }
}
