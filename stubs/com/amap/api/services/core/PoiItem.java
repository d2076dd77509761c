// Stand-in for the AMap search SDK (com.amap.api.services): a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String cityName;
    private final String cityCode;
    private final String adName;
    private final String businessArea;

    /**
     * AMap's constructor takes an id, position, title and snippet; this one takes seven values and
     * keeps no id.
     */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String cityName, String cityCode,
                   String adName, String businessArea) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.businessArea = businessArea;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }
}
