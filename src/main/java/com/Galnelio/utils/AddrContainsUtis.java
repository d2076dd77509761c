/*
 * Tests whether a coordinate lies inside a polygon by adding the polygon to an AMap map kept in
 * static fields, asking the polygon itself, then removing it.
 */
package com.Galnelio.utils;

import android.content.Context;
import android.graphics.Color;

import com.Galnelio.main_v60.GalnelioApplication;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

public class AddrContainsUtis {

    private static MapView mapView ;
    private static AMap aMap;

    /**
     * 判断坐标点是否在多边形区域内，区域为空时返回true
     */
    public static boolean isContains(Context context,List<LatLng> polygonOptionsList, LatLng chooseLatLng) {
        // A MapView is built from the application context on every call, but the map is taken only
        // on the first call, so later calls keep using that first map.
        mapView = new MapView(GalnelioApplication.getAppContext());
        if(null == aMap){
            aMap = mapView.getMap();
        }
        // An empty list returns true without touching the map; the list itself must not be null.
        if (polygonOptionsList.size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(polygonOptionsList);
            // Zero-width, fully transparent stroke and a translucent fill; the colours play no
            // part in the containment test.
            polygonOptions.strokeWidth(0);
            polygonOptions.strokeColor(Color.parseColor("#00000000"));
            polygonOptions.fillColor(Color.parseColor("#1A0088FF"));
            // Each call with points adds a polygon to the kept map and removes it after the test.
            Polygon polygon = aMap.addPolygon(polygonOptions);
            boolean contains = polygon.contains(chooseLatLng);
            polygon.remove();
            return contains;
        }
        return true;
    }

}
