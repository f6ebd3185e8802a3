// Stand-in for AMap 2D map's BitmapDescriptor: written from this app's calls. Names an image
// resource (the map draws no markers here).
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
