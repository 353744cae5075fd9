// Stand-in for the Baidu map SDK (replaces the map renderer).
// Keeps markers, status, my-location data and listeners; status listeners hear of every real change.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    // Baidu's default view: Tiananmen at zoom 12, zoom levels 3 to 21.
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private float maxZoom = 21, minZoom = 3;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    public MapStatus getMapStatus() { return status; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { myLocationConfiguration = configuration; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public void showInfoWindow(InfoWindow window) { infoWindow = window; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        moveTo(status.target, status.zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.target != null ? update.target : status.target, Float.isNaN(update.zoom) ? status.zoom : update.zoom);
    }

    /** The stand-in does not animate: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    private void moveTo(LatLng target, float zoom) {
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        if (zoom == status.zoom && target.latitude == status.target.latitude && target.longitude == status.target.longitude) {
            return;
        }
        status = new MapStatus(target, zoom);
        // The three callbacks run back to back inside this call, while the real map reports them
        // as the map moves.
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public Marker addOverlay(OverlayOptions options) {
        // Only MarkerOptions are accepted, and any other OverlayOptions subclass throws
        // ClassCastException. The real map draws other overlays and returns an Overlay.
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
    }
}
