/*
 * A row object for one navigation address history entry. DBFlow's generated adapter reads and
 * writes the public fields, and the getters and setters expose the same storage unchanged, with no
 * checks or derived values.
 */
package com.cytavel.dbbundle.table.bike;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of NavigationAddressHistoryTable_Adapter / NavigationAddressHistoryTable_Table (DBFlow, MainNewDatabase).
 */
public class NavigationAddressHistoryTable extends BaseModel {

    /**
     * Reads 0 until set; this class does not assign it.
     */
    public long id;
    /**
     * String fields stay null until set; address and name are stored as given.
     */
    public String address;
    public String name;
    /**
     * adcode, district, poiID and typeCode are kept as given text; this class neither validates
     * nor combines them.
     */
    public String adcode;
    public String district;
    public String poiID;
    public String typeCode;
    /**
     * lat and lng are doubles, so an unset coordinate reads 0.0 rather than null, and the class
     * cannot tell that apart from a real point at 0.
     */
    public double lat;
    public double lng;
    /**
     * Stored as given; nothing here generates or checks it.
     */
    public String uuid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPoiID() {
        return poiID;
    }

    public void setPoiID(String poiID) {
        this.poiID = poiID;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
