package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK (native-only): a marker added to the map.
 */
public class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
