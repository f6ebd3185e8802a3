// Stand-in for AMap location's client options: written from this app's calls.
package com.amap.api.location;

public class AMapLocationClientOption {

    boolean onceLocation;
    boolean onceLocationLatest;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }
}
