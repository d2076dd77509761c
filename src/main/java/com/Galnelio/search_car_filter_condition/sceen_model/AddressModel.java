/*
 * Holds a rental pickup (取车) and return (还车) location, each as address text, longitude, latitude,
 * street and a title key, plus two on/off flags and a location-data flag. Callers fill it through
 * the bulk setters or the single setters and can test it with isHaveGetAddrData. They then pass a
 * shared request map to httpRequest, which nests a subset of the fields under "rentAddressVo".
 * clearAtt resets every field so the same instance can be reused.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 取还车地址，Model类<br>
 */
public class AddressModel implements Serializable {

    /**
     * Coordinates and addresses are kept as strings and passed to the request unchanged; no
     * numeric parsing happens here.
     */
    private String getCarAddress;// 取车具体地址
    private String getCarLon;
    private String getCarLat;
    private String returnCarAddress;// 还车具体地址
    private String returnCarLon;
    private String returnCarLat;
    /**
     * Street and title key fields are stored and read back only; httpRequest never writes them
     * into the request.
     */
    private String getCarAddrStreet;// 街道信息
    private String getCarAddrTitleKey;// 大的地址，如：杭州市-滨江区
    private String returnCarAddrStreet;// 街道信息
    private String returnCarAddrTitleKey;// 大的地址，如：杭州市-滨江区


    private boolean getAddrIsUse;// 取车地址是否生效
    private boolean returnAddIsUse;// 还车地址是否生效
    /**
     * Only stored and read back through its getter; httpRequest does not send it.
     */
    private boolean isUseLocationData;// 是否使用定位数据 ,true 为使用定位

    /**
     * 将所有的属性参数组装成json
     *
     * @return
     */
    public Map<String, Object> httpRequest(Map<String, Object> paramsMap) {
        // The two flags are always sent, as "1" or "0". Each address, longitude and latitude value
        // is added only when StringUtil.isNotEmpty accepts it. The caller's map is modified in
        // place and also returned, and any existing "rentAddressVo" entry is replaced. Example:
        // pickup enabled with address, lon and lat set and return disabled gives {getCarFlag:"1",
        // returnCarFlag:"0", getCarAddress, getCarLon, getCarLat}.
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("getCarFlag", getAddrIsUse == true ? "1" : "0");
        infoMap.put("returnCarFlag", returnAddIsUse == true ? "1" : "0");
        if (StringUtil.isNotEmpty(getCarAddress)) {
            infoMap.put("getCarAddress", getCarAddress);
        }
        if (StringUtil.isNotEmpty(getCarLon)) {
            infoMap.put("getCarLon", getCarLon);
        }
        if (StringUtil.isNotEmpty(getCarLat)) {
            infoMap.put("getCarLat", getCarLat);
        }
        if (StringUtil.isNotEmpty(returnCarAddress)) {
            infoMap.put("returnCarAddress", returnCarAddress);
        }
        if (StringUtil.isNotEmpty(returnCarLon)) {
            infoMap.put("returnCarLon", returnCarLon);
        }
        if (StringUtil.isNotEmpty(returnCarLat)) {
            infoMap.put("returnCarLat", returnCarLat);
        }
        paramsMap.put("rentAddressVo", infoMap);
        return paramsMap;
    }

    /**
     * 设置取车地址信息
     *
     * @param addr     具体地址
     * @param lon      经度
     * @param lat      纬度
     * @param titleKey 地址的标题
     *
     */
    public void setGetAddProperty(String addr, String lon, String lat, String titleKey, String street) {
        // The last two parameters come as titleKey then street, the reverse of
        // setReturnAddProperty, so arguments must follow each signature's own order. No flag
        // changes here; setGetAddIsUse must be called separately to have the pickup flag sent as
        // "1".
        getCarAddress = addr;
        getCarLon = lon;
        getCarLat = lat;
        getCarAddrTitleKey = titleKey;
        this.getCarAddrStreet = street;

    }

    /**
     * 设置还车地址信息
     *
     * @param addr     具体地址
     * @param lon      经度
     * @param lat      纬度
     * @param titleKey 地址的标题
     */
    public void setReturnAddProperty(String addr, String lon, String lat, String street, String titleKey) {
        // Takes street before titleKey, unlike setGetAddProperty.
        returnCarAddress = addr;
        returnCarLon = lon;
        returnCarLat = lat;
        this.returnCarAddrStreet = street;
        returnCarAddrTitleKey = titleKey;
    }

    public String getGetCarAddress() {
        return getCarAddress;
    }

    public void setGetCarAddress(String getCarAddress) {
        this.getCarAddress = getCarAddress;
    }

    public String getGetCarLon() {
        return getCarLon;
    }

    public void setGetCarLon(String getCarLon) {
        this.getCarLon = getCarLon;
    }

    public String getGetCarLat() {
        return getCarLat;
    }

    public void setGetCarLat(String getCarLat) {
        this.getCarLat = getCarLat;
    }

    public boolean isGetAddIsUse() {
        return getAddrIsUse;
    }

    public void setGetAddIsUse(boolean isUse) {
        getAddrIsUse = isUse;

    }

    public String getReturnCarAddress() {
        return returnCarAddress;
    }

    public void setReturnCarAddress(String getCarAddress) {
        this.returnCarAddress = getCarAddress;
    }

    public String getReturnCarLon() {
        return returnCarLon;
    }

    public void setReturnCarLon(String getCarLon) {
        this.returnCarLon = getCarLon;
    }

    public String getReturnCarLat() {
        return returnCarLat;
    }

    public void setReturnCarLat(String getCarLat) {
        this.returnCarLat = getCarLat;
    }

    public boolean isReturnAddIsUse() {
        return returnAddIsUse;
    }

    public void setReturnAddIsUse(boolean isUse) {
        this.returnAddIsUse = isUse;
    }

    public String getGetCarAddTitleKey() {
        return getCarAddrTitleKey;
    }

    public void setGetCarAddTitleKey(String getCarAddrTitleKey) {
        this.getCarAddrTitleKey = getCarAddrTitleKey;
    }

    public String getGetCarAddStreet() {
        return getCarAddrStreet;
    }

    public void setGetCarAddStreet(String getCarAddrStreet) {
        this.getCarAddrStreet = getCarAddrStreet;
    }

    public String getReturnCarAddStreet() {
        return returnCarAddrStreet;
    }

    public void setReturnCarAddStreet(String getCarAddrStreet) {
        this.returnCarAddrStreet = getCarAddrStreet;
    }

    public String getReturnCarAddTitleKey() {
        return returnCarAddrTitleKey;
    }

    public void setReturnCarAddTitleKey(String returnCarAddrTitleKey) {
        this.returnCarAddrTitleKey = returnCarAddrTitleKey;
    }

    public void setIsUseLocationData(boolean isUseLocationData) {
        this.isUseLocationData = isUseLocationData;
    }

    public boolean getIsUseLocationData() {
        return isUseLocationData;
    }

    /**
     * 清除模型中的数据
     */
    public void clearAtt() {
        // Strings are reset to empty strings rather than null, so after this call the getters
        // return empty strings instead of null.
        getCarAddress = "";
        getCarLon = "";
        getCarLat = "";
        getCarAddrTitleKey = "";
        getCarAddrStreet = "";
        getAddrIsUse = false;
        returnCarAddress = "";
        returnCarLon = "";
        returnCarLat = "";
        returnCarAddrStreet = "";
        returnCarAddrTitleKey = "";
        returnAddIsUse = false;
        isUseLocationData = false;
    }

    public boolean isHaveGetAddrData() {//取车地址是否有数据
        // Longitude, latitude and address must all pass isNotEmpty. Street, title key and the
        // on/off flag are not checked, so a location can count as present while getAddrIsUse is
        // still false.
        if (StringUtil.isNotEmpty(getCarLon) && StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarAddress)) {
            return true;
        }
        return false;
    }

}
