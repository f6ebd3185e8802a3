/*
 * Shows short toasts from any thread with the application Context, posting to the main looper when
 * called elsewhere. Empty text or a missing Context shows nothing. The constructor is protected so
 * the class can be extended.
 */
package com.evrolix.libutil;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrolix.libutil.config.LibUtilConfig;

/**
 * @ Description: 短 Toast（应用 Context）；app 的 TShow 继承本类
 */
public class ToastUtil {

    protected ToastUtil() {
    }

    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg) || LibUtilConfig.sContext == null) {
            return;
        }
        // Toasts need a looper thread. The post re-enters showShort on the main thread, where this
        // check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showShort(msg));
            return;
        }
        Toast.makeText(LibUtilConfig.sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(@StringRes int resId) {
        if (LibUtilConfig.sContext == null) {
            return;
        }
        // The string resource is resolved first, so an empty string resource also shows nothing.
        showShort(LibUtilConfig.sContext.getString(resId));
    }
}
