/*
 * Sets the status bar color and the light or dark icon mode on Lollipop and later. color may be a
 * resource id or a color value, and resolveColor tells them apart.
 */
package com.evrolix.appbase.view.widget.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标明暗
 */
public class StatusBarUtil {

    private StatusBarUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * @param darkText 状态栏图标/文字是否为深色（浅色背景时）
     * @param color    颜色资源 id 或已解析的颜色值
     */
    public static void setStatusBarMode(Activity activity, boolean darkText, int color) {
        // Below API 21 there is no status bar color API, so the call does nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resolveColor(activity, color));
        // The light status bar flag exists from API 23. The current flags are read and changed bit
        // by bit so other system UI flags survive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 资源 id 则取其颜色，否则视为颜色值
     */
    private static int resolveColor(Activity activity, int color) {
        // App resource ids carry package byte 0x7f in their top 8 bits, for example 0x7f060012, so
        // such values are looked up as colors first. A color value whose alpha byte is 0x7f is
        // also tried as an id, and is used as is only when no such resource exists.
        if ((color >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(activity, color);
            } catch (Resources.NotFoundException e) {
                return color;
            }
        }
        return color;
    }
}
