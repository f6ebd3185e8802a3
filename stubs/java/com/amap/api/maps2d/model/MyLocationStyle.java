// Stand-in for AMap 2D map's MyLocationStyle: written from this app's calls. Kept by AMap
// (the map draws no my-location marker here).
package com.amap.api.maps2d.model;

public class MyLocationStyle {

    BitmapDescriptor myLocationIcon;
    int myLocationType;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
