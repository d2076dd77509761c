/*
 * Holds a B2C quote attached to a car: price and discount strings plus a nested VehicleInfo,
 * filled from JSON by init. getQuoteCount then reports how many store entries that vehicle
 * carries.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AttachedB2cQuotesInfoBo implements Serializable {

    public String recommendDayPrice;
    public String recommendTotalPrice;
    public String discountAmt;
    public String discountText;
    public VehicleInfo attachedVehicleInfo;

    /**
     * A null argument returns at once and leaves every field as it was. The nested VehicleInfo is
     * created only when the "attachedVehicleInfo" object is present.
     */
    public void init(JSONObject json) {
        if (json == null) return;
        recommendDayPrice = JsonUtil.getValueOfStr2(json, "recommendDayPrice");
        recommendTotalPrice = JsonUtil.getValueOfStr2(json, "recommendTotalPrice");
        discountAmt = JsonUtil.getValueOfStr2(json, "discountAmt");
        discountText = JsonUtil.getValueOfStr2(json, "discountText");
        JSONObject tmp = JsonUtil.getValueOfObject(json, "attachedVehicleInfo");
        if (tmp != null) {
            attachedVehicleInfo = new VehicleInfo();
            attachedVehicleInfo.init(tmp);
        }
    }

    /**
     * Yields 0 when either the vehicle or its storeLists is null, so callers need no null checks.
     */
    public int getQuoteCount() {
        return attachedVehicleInfo != null && attachedVehicleInfo.storeLists != null ? attachedVehicleInfo.storeLists
                .size()
                : 0;
    }
}
