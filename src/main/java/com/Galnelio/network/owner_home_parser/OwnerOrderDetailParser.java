/*
 * Parses the response for a single owner order into one OwnerOrderEntity, reusing the entity and
 * button types of OwnerOderParser. Unlike the list parser, transBasicInfo, getReturnCarBasicInfo,
 * carBasicInfo, renterBasicInfo, earningsInfo and buttonInfoList are read as siblings directly
 * under resData, not from inside an array element. Everything happens in the constructor inside
 * one try block.
 */
package com.Galnelio.network.owner_home_parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerOrderDetailParser extends IBaseParser {
    /**
     * Null when json is null or transBasicInfo is absent; partly filled when an exception occurs
     * after it is created.
     */
    public OwnerOderParser.OwnerOrderEntity orderEntity;

    public OwnerOrderDetailParser(String json) {
        super(json);
        if (json != null) {
            try {
                JSONObject JOORderJson = JsonUtil.getValueOfObject(this.resData,
                        "transBasicInfo");
                // Without transBasicInfo the parse stops here and orderEntity stays null, even if
                // the other sections exist.
                if (null == JOORderJson) return;
                // Assigned before its fields are filled, so a later exception leaves a partly
                // populated entity visible to callers.
                orderEntity = new OwnerOderParser.OwnerOrderEntity();
                orderEntity.orderNo = JsonUtil.getValueOfStr2(JOORderJson, "orderNo");
                orderEntity.orderNoText = JsonUtil.getValueOfStr2(JOORderJson,
                        "orderNoText");
                orderEntity.statusText = JsonUtil.getValueOfStr2(JOORderJson,
                        "statusText");
                orderEntity.status = JsonUtil.getValueOfStr2(JOORderJson, "status");
                JSONObject obj2 = JsonUtil.getValueOfObject(this.resData, "getReturnCarBasicInfo");
                orderEntity.getCarTimeText = JsonUtil.getValueOfStr2(obj2, "getCarTimeText");
                orderEntity.getCarAddressText = JsonUtil.getValueOfStr2(obj2, "getCarAddressText");
                orderEntity.returnCarTimeText = JsonUtil.getValueOfStr2(obj2, "returnCarTimeText");
                orderEntity.returnCarAddressText = JsonUtil.getValueOfStr2(obj2, "returnCarAddressText");
                orderEntity.useTimeText = JsonUtil.getValueOfStr2(obj2, "useTimeText");
                orderEntity.distributionModeGetCarImageUrl = JsonUtil.getValueOfStr2(obj2, "distributionModeGetCarImageUrl");
                orderEntity.distributionModeReturnCarImageUrl = JsonUtil.getValueOfStr2(obj2, "distributionModeReturnCarImageUrl");
                orderEntity.getCarFlag = JsonUtil.getValueOfStr2(obj2, "getCarFlag");
                orderEntity.returnCarFlag = JsonUtil.getValueOfStr2(obj2, "returnCarFlag");
                orderEntity.realPickUpAddressTxt = JsonUtil.getValueOfStr2(obj2, "realPickUpAddressTxt");
                orderEntity.smQsType = JsonUtil.getValueOfStr2(obj2, "smQsType");
                JSONObject infoObj = JsonUtil.getValueOfObject(this.resData, "carBasicInfo");
                orderEntity.picPath = JsonUtil.getValueOfStr2(infoObj, "picPath");
                orderEntity.plateNum = JsonUtil.getValueOfStr2(infoObj, "plateNum");
                orderEntity.brandInfo = JsonUtil.getValueOfStr2(infoObj, "brandInfo");
                orderEntity.sweptVolum = JsonUtil.getValueOfStr2(infoObj,"sweptVolum");
                orderEntity.gbType = JsonUtil.getValueOfStr2(infoObj, "gbType");
                orderEntity.limitMileage = JsonUtil.getValueOfStr2(infoObj, "limitMileage");
                orderEntity.carNo = JsonUtil.getValueOfStr2(infoObj, "carNo");
                // As in the list parser, ownerType comes from the carOwnerTypePlanTitle key.
                orderEntity.ownerType = JsonUtil.getValueOfStr2(infoObj, "carOwnerTypePlanTitle");
                JSONObject renterObj = JsonUtil.getValueOfObject(this.resData, "renterBasicInfo");
                orderEntity.renterName = JsonUtil.getValueOfStr2(renterObj, "renterName");
                orderEntity.renterPortrait = JsonUtil.getValueOfStr2(renterObj, "renterPortrait");
                orderEntity.renterDriveAgeText = JsonUtil.getValueOfStr2(renterObj, "renterDriveAgeText");
                JSONObject earningsObj = JsonUtil.getValueOfObject(this.resData, "earningsInfo");
                orderEntity.earnings = JsonUtil.getValueOfStr2(earningsObj, "earnings");
                orderEntity.earningsText = JsonUtil.getValueOfStr2( earningsObj, "earningsText");
                orderEntity.carOwnerTypePlanEarningsText = JsonUtil.getValueOfStr2(earningsObj, "carOwnerTypePlanEarningsText");
                JSONArray buttonsOrderArray = JsonUtil.getValueOfJsonArray(this.resData, "buttonInfoList");
                if (buttonsOrderArray != null && buttonsOrderArray.length() > 0) {
                    for (int j = 0; j < buttonsOrderArray.length(); j++) {
                        // A non-object element throws here, ending the parse with only the buttons
                        // already added.
                        JSONObject button = (JSONObject) buttonsOrderArray.get(j);
                        OwnerOderParser.ButtonObj buttonObj = new OwnerOderParser.ButtonObj();
                        buttonObj.buttonName = JsonUtil.getValueOfStr2(button, "buttonName");
                        buttonObj.buttonType = JsonUtil.getValueOfStr2(button, "buttonType");
                        buttonObj.buttonUrl = JsonUtil.getValueOfStr2(button, "buttonUrl");
                        buttonObj.buttonType5Style = JsonUtil.getValueOfStr2(button, "buttonType5Style");
                        // Same rule as the list parser: buttons missing a name or type are
                        // skipped, and adding at index 0 turns A, B, C into C, B, A.
                        if (StringUtil.isNotEmpty(buttonObj.buttonName) && StringUtil.isNotEmpty(buttonObj.buttonType)) {
                            orderEntity.buttonLists.add(0, buttonObj);
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is printed and swallowed, so the constructor still returns
                // normally.
                e.printStackTrace();
            }
        }
    }
}
