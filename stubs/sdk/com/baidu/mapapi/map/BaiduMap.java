// Stand-in for the Baidu map SDK (not served by any registry): the map of a MapView. It keeps the
// status, overlays, own-location data and listeners it is given; an info window is shown as a
// child view of the MapView; a tap on the MapView becomes onMarkerClick for a marker near the
// tap, else onMapClick with the tapped position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** How close (in pixels) a tap must land to a marker to count as a tap on it. */
    private static final float MARKER_TOUCH_PX = 40f;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(12f, new LatLng(39.915, 116.404));
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindow infoWindow;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        mapView.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        mapView.invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /** Degrees of longitude or latitude per pixel at the current zoom (web-mercator tiles of 256 px). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, status.zoom));
    }

    /** A tap at (x, y) on a map view of the given size. */
    void onTap(float x, float y, int width, int height) {
        double perPx = degreesPerPixel();
        LatLng point = new LatLng(status.target.latitude - (y - height / 2f) * perPx,
                status.target.longitude + (x - width / 2f) * perPx);
        if (markerClickListener != null) {
            Marker nearest = null;
            double best = MARKER_TOUCH_PX;
            for (Overlay o : overlays) {
                if (o instanceof Marker && ((Marker) o).position != null) {
                    LatLng p = ((Marker) o).position;
                    double d = Math.hypot((p.longitude - point.longitude) / perPx, (p.latitude - point.latitude) / perPx);
                    if (d <= best) {
                        best = d;
                        nearest = (Marker) o;
                    }
                }
            }
            if (nearest != null) {
                // the return value only skips the default centring; a marker tap is never a map tap
                markerClickListener.onMarkerClick(nearest);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
