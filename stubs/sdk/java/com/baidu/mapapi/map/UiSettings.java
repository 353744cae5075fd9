// Stand-in for the Baidu map SDK (replaces the map renderer).
package com.baidu.mapapi.map;

public class UiSettings {
    boolean zoomGesturesEnabled = true, scrollGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
}
