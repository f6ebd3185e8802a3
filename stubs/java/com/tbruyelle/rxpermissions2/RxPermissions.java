// Stand-in for RxPermissions 0.9 (not served): written from this app's calls.
// It answers from the app's real permission state (ContextCompat.checkSelfPermission), read when
// the answer is due; it shows no system dialog and grants nothing. Tests grant with Robolectric's
// ShadowApplication.grantPermissions before acting.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Each upstream item becomes true when every permission is granted, else false. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.map(o -> allGranted(permissions));
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> allGranted(permissions));
    }

    /**
     * An empty permission list gives true in this stub, while RxPermissions throws
     * IllegalArgumentException for it.
     */
    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
