/*
 * Stores the application Context in a static field that the libutil helpers read. init must run
 * before they are used, or they see null.
 */
package com.evrolix.libutil.config;

import android.content.Context;

/**
 * @ Description: libutil 的全局配置，持有应用 Context（在 Application.onCreate 中 init）
 */
public class LibUtilConfig {

    public static Context sContext;

    private LibUtilConfig() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Prefers the application Context so no activity is held statically, and falls back to the
        // given Context if that is null.
        sContext = app != null ? app : context;
    }
}
