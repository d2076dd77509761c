/*
 * A row object for one reported location point. Every field is private, so values pass only
 * through the getters and setters, which store and return them unchanged.
 */
package com.cytavel.dbbundle.table.hitch;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of HitchLocationReportTable_Adapter / HitchLocationReportTable_Table (DBFlow, MainNewDatabase).
 */
public class HitchLocationReportTable extends BaseModel {

    private long id;
    /**
     * lat and lon are Strings, unlike the double coordinates of NavigationAddressHistoryTable, so
     * they are neither parsed nor format-checked here and null is possible.
     */
    private String lat;
    private String lon;
    /**
     * Stored as given text; nothing here generates or validates it.
     */
    private String paxJourneyGuid;
    /**
     * pointType and productType are plain ints that read 0 when unset; this class accepts any
     * value.
     */
    private int pointType;
    /**
     * A long with no unit fixed by this class; it reads 0 until set.
     */
    private long gpsTimeStamp;
    private int productType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getPaxJourneyGuid() {
        return paxJourneyGuid;
    }

    public void setPaxJourneyGuid(String paxJourneyGuid) {
        this.paxJourneyGuid = paxJourneyGuid;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public long getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    public void setGpsTimeStamp(long gpsTimeStamp) {
        this.gpsTimeStamp = gpsTimeStamp;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
