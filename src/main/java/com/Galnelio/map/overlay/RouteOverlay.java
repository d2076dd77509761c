package com.Galnelio.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.Galnelio.map.AMapUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：the route line from the start to the end point, their markers and the camera span over
 * them. The subclasses say which points the line runs through.
 */
public abstract class RouteOverlay {

    protected final Context mContext;
    protected final AMap mAMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected final List<Marker> nodeMarkers = new ArrayList<>();

    public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mContext = context;
        mAMap = aMap;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    /**
     * The points the line runs through, start and end included.
     */
    protected abstract List<LatLng> linePoints();

    protected int lineColor() {
        return Color.rgb(0x53, 0x7e, 0xdc);
    }

    public void addToMap() {
        mAMap.addPolyline(new PolylineOptions().addAll(linePoints()).color(lineColor()).width(18));
    }

    public void addStartMarker(BitmapDescriptor icon) {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).icon(icon));
    }

    public void addEndMarker(BitmapDescriptor icon) {
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).icon(icon));
    }

    /**
     * Removes the markers this overlay added; the line goes with the map's clear().
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        nodeMarkers.clear();
    }

    /**
     * Moves the camera so the whole line shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : linePoints()) {
            builder.include(point);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
