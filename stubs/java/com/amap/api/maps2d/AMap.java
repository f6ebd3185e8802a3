// Stand-in for AMap 2D map's AMap (the map renderer can't run here): written from this app's
// calls. Holds the camera (centre and zoom; AMap's default, Beijing at zoom 10), the
// my-location style, and the camera listener. animateCamera/moveCamera (callable from any
// thread) change the camera on the main thread and report onCameraChange then
// onCameraChangeFinish; dragging the MapView moves the centre the same way. getProjection
// converts view points to latitude/longitude for the current camera.
package com.amap.api.maps2d;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean destroyed;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(final CameraUpdate update) {
        mainHandler.post(() -> {
            if (destroyed) return;
            LatLng target = update.target != null ? update.target : camera.target;
            float zoom = update.zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)) : camera.zoom;
            camera = new CameraPosition(target, zoom);
            mapView.invalidate();
            reportChange(true);
        });
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    void restore(CameraPosition position) {
        camera = position;
    }

    /** Moves the centre by dx, dy pixels (a drag of the view by -dx, -dy); main thread. */
    void panBy(float dx, float dy) {
        camera = new CameraPosition(Projection.offset(camera, dx, dy), camera.zoom);
        reportChange(false);
    }

    void reportChange(boolean finished) {
        if (destroyed || cameraListener == null) return;
        cameraListener.onCameraChange(camera);
        if (finished) cameraListener.onCameraChangeFinish(camera);
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        cameraListener = null;
    }
}
