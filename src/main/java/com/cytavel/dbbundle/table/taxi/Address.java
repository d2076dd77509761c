/*
 * Holds one saved address row as a DBFlow BaseModel: a place's name, street address and
 * coordinates, the user it belongs to, administrative and city codes and names, a POI id, a type,
 * a distance and a time. The fields are public and also reachable through plain getters and
 * setters, so both routes read and write the same values with no checks or conversions. Saving and
 * deleting come from the inherited DBFlow model methods.
 */
package com.cytavel.dbbundle.table.taxi;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of Address_Adapter / Address_Table (DBFlow, MainNewDatabase).
 */
public class Address extends BaseModel {

    /**
     * A primitive long, so a new row reads 0 until it is set.
     */
    public long id;
    public String name;
    public String address;
    /**
     * lat and lng have no range check, and an unset pair reads 0.0, 0.0, which is a real point on
     * the map rather than a missing one.
     */
    public double lat;
    public double lng;
    public String userId;
    public String adCode;
    public String adName;
    public String cityCode;
    public String cityName;
    public String poiId;
    public String type;
    /**
     * A primitive int, so an unset distance reads 0.
     */
    public int distance;
    /**
     * The only boxed number in the row, so it can be null when unset; unboxing getTime() into a
     * long then throws NullPointerException.
     */
    public Long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
