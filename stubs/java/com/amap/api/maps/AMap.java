package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Stand-in for the AMap SDK (native-only, a renderer): keeps the camera and the markers and has
 * its MapView show them plainly.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    float zoom = 10;
    LatLng target = new LatLng(0, 0);
    boolean trafficEnabled;
    OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        mapView.render();
    }

    /**
     * Only the normal map type exists here.
     */
    public void setMapType(int type) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.zoom != null) zoom = update.zoom;
        if (update.target != null) target = update.target;
        mapView.render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mapView.addMarker(marker, options);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
