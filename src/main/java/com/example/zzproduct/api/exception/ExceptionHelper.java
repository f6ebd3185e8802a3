/*
 * Turns network-related exceptions into user-facing string resources through the application
 * instance, and returns null for any other input. isNetworkConnected supplies the connectivity
 * check that splits the unknown-host case in two.
 */
package com.example.zzproduct.api.exception;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.zzproduct.R;
import com.example.zzproduct.app.AppApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ExceptionHelper {
    /**
     * 分析异常
     *
     * @param e Throwable
     * @return 提示语，无法识别时为 null
     */
    public static <T> String handleNetworkException(T e) {
        int resId;
        // An unknown host gets a different message depending on whether the device currently has
        // an available active network.
        if (e instanceof UnknownHostException) {
            if (!isNetworkConnected(AppApplication.getInstance())) {
                resId = R.string.network_error;
            } else {
                resId = R.string.notify_no_network;
            }
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            resId = R.string.time_out_please_try_again_later;
        } else if (e instanceof ConnectException) {
            resId = R.string.esky_service_exception;
        } else {
            // -1 is a sentinel meaning the exception was not recognised; it becomes null below and
            // is never passed to getString.
            resId = -1;
        }
        if (resId == -1) return null;
        return AppApplication.getInstance().getString(resId);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo networkInfo;
        // A null context, a missing active network or an unavailable network all report not
        // connected.
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        }
        return false;
    }
}
