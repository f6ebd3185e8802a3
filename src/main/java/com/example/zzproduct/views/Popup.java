/*
 * Extends PopupWindow so that showing it also lays a translucent colour over the whole window it
 * is shown in, and dismissing takes that colour away. The colour is a ColorDrawable added to the
 * root view's overlay. dimRoot and dimDrawable record which overlay holds it, so undim can remove
 * it later. dim calls undim first, so this popup holds at most one such layer at a time.
 */
package com.example.zzproduct.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出时给所在窗口盖一层暗色的 PopupWindow；setDarkColor 设暗色（全透明则不变暗）
 */
public class Popup extends PopupWindow {

    /**
     * ARGB value. The default alpha of 0x66 gives roughly 40% opaque black; an alpha of zero makes
     * dim add no layer at all.
     */
    private int darkColor = 0x66000000;
    private ViewGroup dimRoot;
    private ColorDrawable dimDrawable;

    public Popup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
        if (dimDrawable != null) {
            dimDrawable.setColor(darkColor);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only the first show adds a layer; calling show again on a popup that is already showing
        // keeps the layer it has.
        if (!isShowing()) {
            dim(parent);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (!isShowing()) {
            dim(anchor);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        // Removes the layer before the window closes so it does not stay behind on the host
        // window; when nothing was dimmed this does nothing.
        undim();
        super.dismiss();
    }

    private void dim(View anchor) {
        undim();
        if (anchor == null || Color.alpha(darkColor) == 0) {
            return;
        }
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        dimRoot = (ViewGroup) root;
        dimDrawable = new ColorDrawable(darkColor);
        // Bounds are set once from the root's current size, at least 1x1, so a root that has not
        // been measured yet still gets a non-empty drawable; later size changes of the root are
        // not followed.
        dimDrawable.setBounds(0, 0, Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1));
        dimRoot.getOverlay().add(dimDrawable);
    }

    private void undim() {
        if (dimRoot != null && dimDrawable != null) {
            dimRoot.getOverlay().remove(dimDrawable);
        }
        dimRoot = null;
        dimDrawable = null;
    }
}
