// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map controller of a MapView; it keeps the camera
// and the overlays it is given and tells its listeners of camera moves once the map shows.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    private final MapView view;
    private final List<Object> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 10);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMultiPointClickListener multiPointClickListener;
    private MyLocationStyle myLocationStyle;
    private MyTrafficStyle myTrafficStyle;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean loaded;
    private boolean cameraChangePending;

    AMap(MapView view) {
        this.view = view;
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        // As the vendor's map, it draws the move once it shows, and then tells the listener (also
        // one set after this call) where the camera stopped: once for moves in a row.
        if (!cameraChangePending) {
            cameraChangePending = true;
            view.post(() -> {
                cameraChangePending = false;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        // No animation here: the camera jumps exactly as moveCamera moves it. The AMap SDK
        // animates the move over time.
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        overlays.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(overlays, options);
        overlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        overlays.add(polyline);
        return polyline;
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        // The options are not passed on here, so the layer has no icon or anchor. The SDK builds
        // the layer from its options.
        MultiPointOverlay overlay = new MultiPointOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** removes every marker, area, line and point layer */
    public void clear() {
        overlays.clear();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
        // Kept only: nothing here ever clicks a point, so this listener is never called.
        multiPointClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored: no location dot is drawn, unlike the SDK, which shows the device's position
        // when this is on.
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored: no traffic layer is drawn, unlike the SDK, which shows live traffic when
        // this is on.
        trafficEnabled = enabled;
    }

    public void setMyTrafficStyle(MyTrafficStyle style) {
        myTrafficStyle = style;
    }
}
