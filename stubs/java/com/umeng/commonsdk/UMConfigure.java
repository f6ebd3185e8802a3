// Stand-in for Umeng's UMConfigure (analytics): the served umeng common 9.4.4 jar fails the JVM's
// bytecode verification under Robolectric, and its statistics service can't be reached here.
// Written from this app's one call (AppApplication.onCreate); it only keeps what it was given.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context context;

    public static void init(Context ctx, String appkey, String channel, int type, String pushSecret) {
        context = ctx.getApplicationContext();
    }
}
