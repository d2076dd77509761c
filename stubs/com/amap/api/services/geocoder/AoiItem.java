// Stand-in for the AMap search SDK (com.amap.api.services): an area of interest around an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {
    private final String aoiName;
    private final LatLonPoint aoiCenterPoint;

    public AoiItem(String aoiName, LatLonPoint aoiCenterPoint) {
        this.aoiName = aoiName;
        this.aoiCenterPoint = aoiCenterPoint;
    }

    public String getAoiName() {
        return aoiName;
    }

    public LatLonPoint getAoiCenterPoint() {
        return aoiCenterPoint;
    }
}
