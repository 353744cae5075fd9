// Stand-in for the Baidu map SDK (replaces the map renderer).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    private final LatLng position;
    private final int zIndex;
    private final String title;

    Marker(MarkerOptions options) {
        position = options.position;
        zIndex = options.zIndex;
        title = options.title;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public int getZIndex() { return zIndex; }
}
