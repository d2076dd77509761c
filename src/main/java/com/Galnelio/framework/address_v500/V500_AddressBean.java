/*
 * Plain data holder: every field is private and reached through a getter and setter pair, filled
 * either one by one or all at once by the eight-argument constructor. Implementing Serializable
 * lets it go through Java serialization, and Jackson reads and writes it through the getters and
 * setters.
 */
package com.Galnelio.framework.address_v500;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One chosen address: the search keyword, title and detail, position, city, and whether it is
 * an exact place rather than only a region. Saved in the address history as JSON under the
 * keys that V500AddressHistory reads back.
 */
public class V500_AddressBean implements Serializable {

    private String keyword;
    private String addressTitle;
    private String addressContent;
    /**
     * Coordinates are kept as strings, so they are carried as received with no number parsing.
     */
    private String latitude;
    private String longitude;
    private String cityCode;
    private String cityName;
    private boolean isExact;

    /**
     * The no-argument constructor is what Jackson needs to create the object when reading JSON,
     * before filling it through the setters.
     */
    public V500_AddressBean() {
    }

    public V500_AddressBean(String keyword, String addressTitle, String addressContent, String latitude,
                            String longitude, String cityCode, String cityName, boolean isExact) {
        this.keyword = keyword;
        this.addressTitle = addressTitle;
        this.addressContent = addressContent;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.isExact = isExact;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * By default Jackson would name the boolean getter isExact after a property "exact"; the
     * annotation makes the JSON key "isExact".
     */
    @JsonProperty("isExact")
    public boolean isExact() {
        return isExact;
    }

    public void setExact(boolean exact) {
        isExact = exact;
    }
}
