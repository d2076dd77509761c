// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the colours of the traffic layer.
package com.amap.api.maps.model;

public class MyTrafficStyle {
    int smoothColor;
    int slowColor;
    int congestedColor;
    int seriousCongestedColor;

    public void setSmoothColor(int color) {
        smoothColor = color;
    }

    public void setSlowColor(int color) {
        slowColor = color;
    }

    public void setCongestedColor(int color) {
        congestedColor = color;
    }

    public void setSeriousCongestedColor(int color) {
        seriousCongestedColor = color;
    }
}
