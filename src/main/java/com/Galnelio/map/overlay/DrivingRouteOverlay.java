/*
 * Builds the driving line as the start point, then each through point in list order, then the end
 * point. After the line is drawn, addToMap can put a marker on each through point. These markers
 * go into nodeMarkers, so removeFromMap removes them too. The line color switches to a fixed green
 * when setIsColorfulline(true) is set.
 */
package com.Galnelio.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.Galnelio.map.AMapUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：the line runs from the start through the given points to the end.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = false;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        // A null list becomes empty, so linePoints and addToMap then draw just start to end and
        // add no markers.
        this.throughPoints = throughPoints == null ? new ArrayList<LatLonPoint>() : throughPoints;
    }

    /**
     * 设置途经点marker是否显示
     */
    public void setNodeIconVisibility(boolean visible) {
        // Read only in addToMap, so it takes effect only if set before that call.
        nodeIconVisible = visible;
    }

    /**
     * 是否用颜色展示交通拥堵情况; without traffic data the whole line shows as clear (green).
     */
    public void setIsColorfulline(boolean colorful) {
        // Read by lineColor when addToMap draws the line, so set it before addToMap.
        isColorfulline = colorful;
    }

    @Override
    protected List<LatLng> linePoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (LatLonPoint point : throughPoints) {
            points.add(AMapUtil.convertToLatLng(point));
        }
        points.add(endPoint);
        return points;
    }

    @Override
    protected int lineColor() {
        return isColorfulline ? Color.rgb(0x00, 0xb5, 0x4e) : super.lineColor();
    }

    @Override
    public void addToMap() {
        // The line is drawn first; the through-point markers are added after it.
        super.addToMap();
        if (nodeIconVisible) {
            for (LatLonPoint point : throughPoints) {
                // No icon is given, so these markers use the map's default icon.
                nodeMarkers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
            }
        }
    }
}
