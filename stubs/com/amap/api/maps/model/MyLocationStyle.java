// Stand-in for the AMap 3D map SDK (com.amap.api.maps): how the user's own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {
    long interval = 1000;
    int myLocationType;
    int radiusFillColor;
    int strokeColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
