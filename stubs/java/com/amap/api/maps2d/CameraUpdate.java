// Stand-in for AMap 2D map's CameraUpdate: written from this app's calls. A change of the
// camera: a new centre, a new zoom level, or both.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
