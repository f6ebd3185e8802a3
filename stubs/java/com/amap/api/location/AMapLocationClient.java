// Stand-in for AMap location's AMapLocationClient (the device's location and AMap's service
// can't be had here): written from this app's calls. startLocation answers its listener on the
// main thread with the first place of the stand-in place list (stubs.amap.Places.here()) when the
// app holds a location permission, else with error code 12 (no location permission), as the
// real client does: one answer per start (the app asks for a single location).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import stubs.amap.Places;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Places.Place here = Places.here();
            location = new AMapLocation(AMapLocation.LOCATION_SUCCESS, here.city().name, here.latitude, here.longitude);
        } else {
            location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "", 0, 0);
        }
        final AMapLocationListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onLocationChanged(location);
        });
    }
}
