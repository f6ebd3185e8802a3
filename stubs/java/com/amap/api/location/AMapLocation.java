// Stand-in for AMap location's AMapLocation: written from this app's calls. An android Location
// with AMap's error code (0: located; 12: no location permission) and the city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String city;

    AMapLocation(int errorCode, String city, double latitude, double longitude) {
        super("lbs");
        this.errorCode = errorCode;
        this.city = city;
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }
}
