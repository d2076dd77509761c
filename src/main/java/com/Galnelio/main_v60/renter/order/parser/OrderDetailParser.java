/*
 * Builds a single order entity from an order detail response, reusing the entity and button types
 * of RentOrderParser. After the base constructor runs, it reads the inherited resData: top-level
 * flags plus the transInfoVo, getReturnCarVo, carInfoVo, longRenterAgreeVo and buttonList
 * sections. If transInfoVo is absent, orderEntity stays null. Any exception during reading is
 * caught and printed, keeping whatever fields were already set.
 */
package com.Galnelio.main_v60.renter.order.parser;

import com.Galnelio.network.parser.CarTag;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailParser extends IBaseParser {

    /**
     * Null when the server params are null, when transInfoVo is missing, or when an exception is
     * thrown before it is created, so callers must check it before use.
     */
    public RentOrderParser.RentOrderEntity orderEntity;// 行程对象

    public OrderDetailParser(String serverParams) {
        super(serverParams);
        if (serverParams != null) {
            try {
                JSONObject info = JsonUtil.getValueOfObject(resData, "transInfoVo");
                if (info == null) {
                    return;
                }
                // The entity is assigned before any field is read, so an exception partway through
                // leaves a partly filled object here rather than null.
                orderEntity = new RentOrderParser.RentOrderEntity();
                // These three flags come from the top level of resData, not from transInfoVo like
                // the order fields that follow.
                orderEntity.plusCashBackOrderLabel = JsonUtil.getValueOfStr2(resData, "plusCashBackOrderLabel");
                orderEntity.plusCashBackFlag = JsonUtil.getValueOfStr2(resData, "plusCashBackFlag");
                orderEntity.businessOrderType = JsonUtil.getValueOfInt(resData,"businessOrderType");
                orderEntity.cityName = JsonUtil.getValueOfStr2(info,"cityName");
                orderEntity.orderDetailUrl = JsonUtil.getValueOfStr2(info,"orderDetailUrl");
                orderEntity.orderNo = JsonUtil.getValueOfStr2(info,"orderNo");
                orderEntity.orderTypeText = JsonUtil.getValueOfStr2(info,"orderTypeText");
                orderEntity.statusText = JsonUtil.getValueOfStr2(info,"statusText");
                orderEntity.status = JsonUtil.getValueOfStr2(info,"status");
                orderEntity.isPackageOrder = JsonUtil.getValueOfStr2(info,"isPackageOrder");

                JSONObject returnCarVo = JsonUtil.getValueOfObject(resData, "getReturnCarVo");
                orderEntity.getCarText = JsonUtil.getValueOfStr2(returnCarVo, "getCarText");
                orderEntity.getCarTimeText = JsonUtil.getValueOfStr2(returnCarVo, "getCarTimeText");
                orderEntity.getCarAddressText = JsonUtil.getValueOfStr2(returnCarVo, "getCarAddressText");
                orderEntity.returnCarText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarText");
                orderEntity.returnCarTimeText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarTimeText");
                orderEntity.returnCarAddressText = JsonUtil.getValueOfStr2(returnCarVo, "returnCarAddressText");
                orderEntity.useTimeText = JsonUtil.getValueOfStr2(returnCarVo, "useTimeText");

                JSONObject carInfoVo = JsonUtil.getValueOfObject(resData, "carInfoVo");
                orderEntity.picPath = JsonUtil.getValueOfStr2(carInfoVo, "picPath");
                orderEntity.plateNum = JsonUtil.getValueOfStr2(carInfoVo, "plateNum");
                orderEntity.brandInfo = JsonUtil.getValueOfStr2(carInfoVo, "brandInfo");
                orderEntity.sweptVolum = JsonUtil.getValueOfStr2(carInfoVo, "sweptVolum");
                orderEntity.gbType = JsonUtil.getValueOfStr2(carInfoVo, "gbType");
                orderEntity.limitMileage = JsonUtil.getValueOfStr2(carInfoVo, "limitMileage");
                orderEntity.carNo = JsonUtil.getValueOfStr2(carInfoVo, "carNo");
                orderEntity.carAddrIndex = JsonUtil.getValueOfStr2(carInfoVo, "carAddrIndex");
                // carTag is built only when the object is present; otherwise it keeps its default
                // of null.
                JSONObject carTagObject = JsonUtil.getValueOfObject(carInfoVo, "carTag");
                if (carTagObject != null) {
                    orderEntity.carTag = new CarTag(carTagObject);
                }

                // 长租超级协议框
                JSONObject longRenterAgreeObject = JsonUtil.getValueOfObject(resData, "longRenterAgreeVo");
                // init ignores a null object, so a missing section leaves goUrl and title null,
                // while longRenterAgreeVo itself is never null because the entity creates it.
                orderEntity.longRenterAgreeVo.init(longRenterAgreeObject);

                JSONArray rentOderArray = JsonUtil.getValueOfJsonArray(resData, "buttonList");
                if (rentOderArray != null && rentOderArray.length() > 0) {
                    for (int i = 0; i< rentOderArray.length(); i++) {
                        // The cast assumes every element is a JSON object; any other element
                        // throws, and the catch below then ends button parsing, keeping the
                        // buttons added earlier.
                        JSONObject buttonJson = (JSONObject) rentOderArray.get(i);
                        RentOrderParser.ButtonObj buttonObj = new RentOrderParser.ButtonObj();
                        buttonObj.buttonName =  JsonUtil.getValueOfStr2(buttonJson,"buttonName");
                        buttonObj.buttonType =  JsonUtil.getValueOfStr2(buttonJson,"buttonType");
                        buttonObj.buttonUrl = JsonUtil.getValueOfStr2(buttonJson,"buttonUrl");
                        buttonObj.buttonType5Style = JsonUtil.getValueOfStr2(buttonJson,"buttonType5Style");

                        // 数据有效性
                        if (StringUtil.isNotEmpty(buttonObj.buttonName) && StringUtil.isNotEmpty(buttonObj.buttonType)) {
                            orderEntity.buttonLists.add(buttonObj);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
