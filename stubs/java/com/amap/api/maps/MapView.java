package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.Locale;

/**
 * Stand-in for the AMap SDK (native-only, a renderer): no map tiles; it shows the camera's centre
 * and zoom as text and each marker's icon in the middle, and a tap on a marker goes to the
 * marker click listener. The lifecycle calls have nothing to manage here.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final TextView camera;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EEF2);
        camera = new TextView(context);
        addView(camera, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        render();
    }

    public AMap getMap() {
        return map;
    }

    void render() {
        camera.setText(String.format(Locale.US, "%.6f, %.6f  zoom %.0f%s", map.target.latitude, map.target.longitude,
                map.zoom, map.trafficEnabled ? "  traffic" : ""));
    }

    void addMarker(Marker marker, MarkerOptions options) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(options.getIcon().getBitmap());
        view.setOnClickListener(v -> {
            if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
