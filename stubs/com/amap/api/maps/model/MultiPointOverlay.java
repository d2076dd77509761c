// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a layer of many points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay {
    private final List<MultiPointItem> items = new ArrayList<>();

    public void setItems(List<MultiPointItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
