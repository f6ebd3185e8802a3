// Stand-in for AMap location's listener: written from this app's calls.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
