// Stand-in for the AMap location SDK (com.amap.api.location): one location fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** no fix could be had (no provider has a location) */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    /** the app holds no location permission */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city = "";
    private String cityCode = "";
    private String adCode = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * Package-private here, so only the location client in this package can set the error or the
     * address. The AMap SDK's class has public setters instead, such as setErrorCode, setErrorInfo
     * and setCity.
     */
    void setError(int code, String info) {
        errorCode = code;
        errorInfo = info;
    }

    void setAddress(String city, String cityCode, String adCode, String district, String street,
                    String streetNum, String poiName) {
        this.city = orEmpty(city);
        this.cityCode = orEmpty(cityCode);
        this.adCode = orEmpty(adCode);
        this.district = orEmpty(district);
        this.street = orEmpty(street);
        this.streetNum = orEmpty(streetNum);
        this.poiName = orEmpty(poiName);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getPoiName() {
        return poiName;
    }
}
