/*
 * Gives RouteOverlay a two-point line, start then end, so the bus route is drawn as one straight
 * segment and zoomToSpan frames just those two points.
 */
package com.Galnelio.map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线图层：the line runs from the start to the end point.
 */
public class BusRouteOverlay extends RouteOverlay {

    /**
     * RouteOverlay converts start and end into startPoint and endPoint, which linePoints uses.
     */
    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
    }

    @Override
    protected List<LatLng> linePoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        points.add(endPoint);
        return points;
    }
}
