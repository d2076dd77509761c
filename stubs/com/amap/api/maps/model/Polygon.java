// Stand-in for the AMap 3D map SDK (com.amap.api.maps): an area on a map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final List<Object> overlays;
    private final List<LatLng> points;

    public Polygon(List<Object> overlays, PolygonOptions options) {
        this.overlays = overlays;
        points = new ArrayList<>(options.points);
    }

    /** takes the area off its map */
    public void remove() {
        overlays.remove(this);
    }

    /** whether the position lies inside the area (even-odd rule over the corner points) */
    public boolean contains(LatLng p) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }
}
