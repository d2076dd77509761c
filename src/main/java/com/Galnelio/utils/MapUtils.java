package com.Galnelio.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.Map;

/**
 * Reading a value of a city map as text, and framing map points.
 */
public class MapUtils {

    /** The value as text; "" when the key is absent or null. */
    public static String getMapValue(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    public static void moveMap(AMap aMap, LatLng first, LatLng second) {
        moveMap(aMap, first, second, 100);
    }

    /** Moves the camera to show both points (either may be null) with the given padding in px. */
    public static void moveMap(AMap aMap, LatLng first, LatLng second, int padding) {
        if (first == null && second == null) {
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(first != null ? first : second)
                .include(second != null ? second : first).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }
}
