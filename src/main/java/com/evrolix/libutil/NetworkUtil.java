/*
 * Reports whether there is an active network that is available, using a given Context or the
 * application Context from LibUtilConfig.
 */
package com.evrolix.libutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrolix.libutil.config.LibUtilConfig;

public class NetworkUtil {

    private NetworkUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 网络是否可用（应用 Context）
     */
    public static boolean isConnected() {
        return isConnected(LibUtilConfig.sContext);
    }

    /**
     * 网络是否可用：有活动网络且可用
     */
    public static boolean isConnected(Context context) {
        // A null context, such as LibUtilConfig before init, counts as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false. isAvailable only describes the network's state, not
        // whether a given server can be reached.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
