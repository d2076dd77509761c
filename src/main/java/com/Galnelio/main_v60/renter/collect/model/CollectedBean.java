/*
 * Parses the favourites response into two lists of V500Car: cars in carList and cars in
 * invalidCarList. Each array element goes through json2Data, which copies fields into a new car
 * and stamps it with its position and two flags telling the lists apart. Either list stays null
 * when its array is absent or empty, and fakeData can afterwards overwrite coupon fields on parsed
 * entries.
 */
package com.Galnelio.main_v60.renter.collect.model;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des   :      我的-收藏 列表Model
 */
public class CollectedBean extends IBaseParser {

    public List<V500Car> carList;//收藏的车列表

    public List<V500Car> inValidCarList;//收藏的已下车列表

    public CollectedBean(String data) {
        super(data);
        // Without parsed response data both lists stay null.
        if (null == resData){
            return;
        }
        try {
            if (resData.has("carList")){
                JSONArray jarry1 = resData.getJSONArray("carList");
                if (null != jarry1&&jarry1.length()>0){
                    carList = new ArrayList<>();
                    for (int i = 0;i<jarry1.length();i++){
                        JSONObject temp = (JSONObject) jarry1.get(i);
                        // Entries here get isValid and isRealCar true and an index equal to their
                        // array position, so the third car has index 2.
                        carList.add(json2Data(temp,true,i,true));
                    }
                }
            }
            if (resData.has("invalidCarList")){
                // Same as above, but both flags are false and index restarts at 0 for this list.
                JSONArray jarry1 = resData.getJSONArray("invalidCarList");
                if (null != jarry1&&jarry1.length()>0){
                    inValidCarList = new ArrayList<>();
                    for (int i = 0;i<jarry1.length();i++){
                        JSONObject temp = (JSONObject) jarry1.get(i);
                        inValidCarList.add(json2Data(temp,false,i,false));
                    }
                }
            }
        } catch (JSONException e) {
            // One JSONException stops all parsing, so an error inside carList also leaves
            // invalidCarList unparsed.
            e.printStackTrace();
        }
    }
    /**
     * Builds a new car from one JSON object; several response keys map to differently named
     * fields: goUrl to monthRentUrl, coverPic to coverPicUrl, transCount to succTransCount.
     */
    private V500Car json2Data(JSONObject temp,boolean isValid,int index,boolean isRealCar) {
        V500Car v500Car = new V500Car();
        v500Car.index = index;
        v500Car.isRealCar = isRealCar;
        v500Car.isValid = isValid;

        v500Car.competePrice = JsonUtil.getValueOfStr2(temp,"competePrice");
        v500Car.guideDayPrice = JsonUtil.getValueOfStr2(temp,"guideDayPrice");
        // Flags arrive as strings and are turned into booleans, with false as the fallback passed
        // to parseToBoolean.
        v500Car.supportDzFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(temp,"supportDzFlag"),false);
        v500Car.supportLongRentFlag = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(temp,"supportLongRentFlag"),false);
        v500Car.monthRentPrice = JsonUtil.getValueOfStr2(temp,"monthRentPrice");
        v500Car.monthRentUrl = JsonUtil.getValueOfStr2(temp,"goUrl");

        v500Car.carAddrIndex = JsonUtil.getValueOfStr(temp,"carAddrIndex");
        v500Car.brandInfo = JsonUtil.getValueOfStr2(temp,"brandInfo");
        v500Car.carNo = JsonUtil.getValueOfStr2(temp,"carNo");
        v500Car.plateNum = JsonUtil.getValueOfStr2(temp,"plateNum");
        v500Car.coverPicUrl = JsonUtil.getValueOfStr2(temp,"coverPic");
        v500Car.dayPrice = JsonUtil.getValueOfStr2(temp,"dayPrice");
        v500Car.distance = JsonUtil.getValueOfStr2(temp,"distance");

        v500Car.succTransCount = JsonUtil.getValueOfStr2(temp,"transCount");
        v500Car.seatNumTxt = JsonUtil.getValueOfStr2(temp, "seatNumTxt");
        v500Car.gbType = JsonUtil.getValueOfStr2(temp,"gbType");
        v500Car.preferentialPrice = JsonUtil.getValueOfStr(temp, "preferentialPrice");
        v500Car.totalPrice = JsonUtil.getValueOfStr(temp, "totalPrice");
        v500Car.sweptVolum = JsonUtil.getValueOfStr2(temp, "sweptVolum");
        v500Car.carScore = JsonUtil.getValueOfStr2(temp,"carScore");
        v500Car.dayMileageTxt = JsonUtil.getValueOfStr2(temp,"dayMileageTxt");
        v500Car.isPriceCut = JsonUtil.getValueOfStr2(temp,"isPriceCut");

        v500Car.hasOwnerCoupon = JsonUtil.getValueOfStr2(temp,"hasOwnerCoupon");
        v500Car.ownerCouponGetType = JsonUtil.getValueOfStr2(temp,"ownerCouponGetType");
        v500Car.canGetOwnerCouponCount = JsonUtil.getValueOfInt(temp, "canGetOwnerCouponCount");
        // When carTag is missing, the three tag fields keep the values a new V500Car gives them.
        JSONObject carTagObj = JsonUtil.getValueOfObject(temp,"carTag");
        if (carTagObj != null){
            v500Car.carTag_imageUrl = JsonUtil.getValueOfStr2(carTagObj, "imageUrl");
            v500Car.carTag_width = JsonUtil.getValueOfInt(carTagObj, "width");
            v500Car.carTag_height = JsonUtil.getValueOfInt(carTagObj, "height");
        }
        return v500Car;
    }
    /**
     * Overwrites coupon fields on the entries at positions 2, 5 and 6; carList must be non-null
     * and hold at least seven cars, or the calls throw.
     */
    public void fakeData(){
        carList.get(2).hasOwnerCoupon = "1";
        carList.get(2).ownerCouponGetType = "2";
        carList.get(2).canGetOwnerCouponCount = 3;

        carList.get(5).hasOwnerCoupon = "1";
        carList.get(5).ownerCouponGetType = "3";

        carList.get(6).canGetOwnerCouponCount = 0;

    }
}
