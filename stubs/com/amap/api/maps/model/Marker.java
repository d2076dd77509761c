// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker on a map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Object> overlays;
    private LatLng position;
    final BitmapDescriptor icon;

    public Marker(List<Object> overlays, MarkerOptions options) {
        this.overlays = overlays;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        overlays.remove(this);
    }

    public void destroy() {
        remove();
    }
}
