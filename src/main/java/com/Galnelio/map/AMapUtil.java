package com.Galnelio.map;

import android.content.Context;

import com.Galnelio.framework.widget.ToastUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具：map readiness and conversions between the search and the map positions.
 */
public class AMapUtil {

    /**
     * A map not yet handed out by its MapView is not ready: the user is told and false is returned.
     */
    public static boolean checkReady(Context context, AMap aMap) {
        if (aMap == null) {
            ToastUtil.show("地图未初始化");
            return false;
        }
        return true;
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Same position, or both null.
     */
    public static boolean equal(LatLonPoint a, LatLonPoint b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getLatitude() == b.getLatitude() && a.getLongitude() == b.getLongitude();
    }
}
