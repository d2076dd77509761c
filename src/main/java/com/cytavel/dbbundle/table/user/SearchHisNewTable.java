/*
 * Holds one search-history entry as a DBFlow BaseModel: a place's name, address and coordinates,
 * and whether it is a park, with that park's guid. Fields are public and also have plain getters
 * and setters.
 */
package com.cytavel.dbbundle.table.user;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of SearchHisNewTable_Adapter / SearchHisNewTable_Table (DBFlow, MainNewDatabase).
 */
public class SearchHisNewTable extends BaseModel {

    public long id;
    public String name;
    public String address;
    /**
     * Unset coordinates read 0.0, not a missing value.
     */
    public double lat;
    public double lng;
    /**
     * The accessors are isPark() and setIsPark(). Nothing ties parkGuid to this flag, so either
     * can be set without the other.
     */
    public boolean isPark;
    public String parkGuid;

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

    public boolean isPark() {
        return isPark;
    }

    public void setIsPark(boolean isPark) {
        this.isPark = isPark;
    }

    public String getParkGuid() {
        return parkGuid;
    }

    public void setParkGuid(String parkGuid) {
        this.parkGuid = parkGuid;
    }
}
