// Stand-in for the AMap 3D map SDK (com.amap.api.maps): one point of a many-point layer.
package com.amap.api.maps.model;

public class MultiPointItem {
    private final LatLng latLng;
    private String customerId;

    public MultiPointItem(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
