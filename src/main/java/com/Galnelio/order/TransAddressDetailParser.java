/*
 * Parses a server response about a car order's pick-up and return addresses into one
 * TransAddressDetail object. The raw string goes to the base parser first. The constructor then
 * reads flat string fields from the inherited resData, and the car fields from its nested
 * carBasicInfo object. If resData is null, addressDetail stays null, so callers must check it
 * before use.
 */
package com.Galnelio.order;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class TransAddressDetailParser extends IBaseParser {
    /**
     * These are strings because the modifiable flags are parsed and held as String, so comparisons
     * against them need equals, not ==.
     */
    public static final String ADDRESS_CANNOT_MODIFIED = "0";
    public static final String ADDRESS_CAN_MODIFIED = "1";
    public TransAddressDetail addressDetail;

    public TransAddressDetailParser(String paramString) {
        super(paramString);
        // resData is set by the base constructor from paramString. It must be checked after super
        // has run, and nothing is built when it is null.
        if (resData != null) {
            addressDetail = new TransAddressDetail();
            addressDetail.cityCode = JsonUtil.getValueOfStr2(resData, "cityCode");
            addressDetail.cityName = JsonUtil.getValueOfStr2(resData, "cityName");
            addressDetail.getCarAddressText = JsonUtil.getValueOfStr2(resData, "getCarAddressText");
            addressDetail.getCarAddressModifiable = JsonUtil.getValueOfStr2(resData, "getCarAddressModifiable");
            addressDetail.returnCarAddressText = JsonUtil.getValueOfStr2(resData, "returnCarAddressText");
            addressDetail.returnCarAddressModifiable = JsonUtil.getValueOfStr2(resData, "returnCarAddressModifiable");
            // Coordinates are kept as strings, exactly as read. Callers must parse them before
            // doing any numeric or map work.
            addressDetail.srvGetLon = JsonUtil.getValueOfStr2(resData, "srvGetLon");
            addressDetail.srvGetLat = JsonUtil.getValueOfStr2(resData, "srvGetLat");
            addressDetail.srvReturnLon = JsonUtil.getValueOfStr2(resData, "srvReturnLon");
            addressDetail.srvReturnLat = JsonUtil.getValueOfStr2(resData, "srvReturnLat");
            addressDetail.chargePromptText = JsonUtil.getValueOfStr2(resData, "chargePromptText");
            addressDetail.chargeHintText = JsonUtil.getValueOfStr2(resData, "chargeHintText");
            addressDetail.chargeAmount = JsonUtil.getValueOfStr2(resData, "chargeAmount");
            addressDetail.modifyRuleUrl = JsonUtil.getValueOfStr2(resData, "modifyRuleUrl");
            addressDetail.threePartyContractUrl = JsonUtil.getValueOfStr2(resData, "threePartyContractUrl");

            // Car details live one level down, under carBasicInfo, so the seven car fields below
            // are read from this object rather than from resData.
            JSONObject localJSONObject = JsonUtil.getValueOfObject(resData, "carBasicInfo");
            addressDetail.picPath = JsonUtil.getValueOfStr2(localJSONObject, "picPath");
            addressDetail.plateNum = JsonUtil.getValueOfStr2(localJSONObject, "plateNum");
            addressDetail.brandInfo = JsonUtil.getValueOfStr2(localJSONObject, "brandInfo");
            addressDetail.sweptVolum = JsonUtil.getValueOfStr2(localJSONObject, "sweptVolum");
            addressDetail.gbType = JsonUtil.getValueOfStr2(localJSONObject, "gbType");
            addressDetail.limitMileage = JsonUtil.getValueOfStr2(localJSONObject, "limitMileage");
            addressDetail.carNo = JsonUtil.getValueOfStr2(localJSONObject, "carNo");
        }

    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing parser and can
     * only be created through a parser instance.
     */
    public class TransAddressDetail {
        public String cityCode;
        public String cityName;
        public String getCarAddressText;
        public String getCarAddressModifiable;
        public String returnCarAddressText;
        public String returnCarAddressModifiable;
        public String srvGetLon;
        public String srvGetLat;
        public String srvReturnLon;
        public String srvReturnLat;
        public String chargePromptText;
        public String chargeHintText;
        public String chargeAmount;
        public String modifyRuleUrl;
        public String threePartyContractUrl;
        public String picPath;
        public String plateNum;
        public String brandInfo;
        public String sweptVolum;
        public String gbType;
        public String carNo;
        public String limitMileage;
    }
}
