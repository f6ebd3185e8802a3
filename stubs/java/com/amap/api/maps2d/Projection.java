// Stand-in for AMap 2D map's Projection: written from this app's calls. Converts a point of
// the map view (pixels from its top-left) to a latitude/longitude, with the Web Mercator
// projection of 256-pixel tiles at the camera's zoom, the camera's centre at the view's centre.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        return offset(camera, point.x - width / 2f, point.y - height / 2f);
    }

    /** The point dx, dy pixels away from the camera's centre. */
    static LatLng offset(CameraPosition camera, double dx, double dy) {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * world + dx;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
        y = Math.max(0, Math.min(world, y));
        double longitude = x / world * 360 - 180;
        longitude = ((longitude + 180) % 360 + 360) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, longitude);
    }
}
