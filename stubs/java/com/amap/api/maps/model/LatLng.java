package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK (native-only): a point in GCJ-02 coordinates.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
