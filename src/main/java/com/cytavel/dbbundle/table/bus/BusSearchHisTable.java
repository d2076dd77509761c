/*
 * A row object for one bus search history entry: what was found, the start and end stations, and
 * who searched, when, in which city and direction. DBFlow's generated classes persist the public
 * fields, and the accessors pass values through unchanged.
 */
package com.cytavel.dbbundle.table.bus;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model of BusSearchHisTable_Adapter / BusSearchHisTable_Table (DBFlow, MainNewDatabase).
 */
public class BusSearchHisTable extends BaseModel {

    public long id;
    /**
     * resultId, resultName and resultType describe the found item together; nothing here keeps
     * them consistent.
     */
    public String resultId;
    public String resultName;
    /**
     * An int, so an unset type reads 0; this class gives no meaning to any value.
     */
    public int resultType;
    public String startStation;
    public String endStation;
    /**
     * Stored with each row; this class does no filtering by user.
     */
    public String userId;
    /**
     * A long with no unit fixed here; an unset value reads 0.
     */
    public long time;
    /**
     * Kept as given text, unchecked.
     */
    public String cityCode;
    /**
     * A plain int that reads 0 when unset; this class accepts any value.
     */
    public int direction;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
