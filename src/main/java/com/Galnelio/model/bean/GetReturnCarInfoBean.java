/*
 * Holds what a renter sees around booking and returning a car: time and price texts, service
 * costs, rented dates, a per-day price calendar, and three nested parts for car details, pickup
 * and return service rules, and peak pricing. The nested objects are created empty with the outer
 * object, and each is filled by its own init from a JSON object, so their fields stay null until
 * init runs with data. displacementStr reads the car part and gives an empty string when
 * displacement is missing.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租客获取还车信息
 */
public class GetReturnCarInfoBean {
    /**
     * useTimeTxt:<br>
     * 中间红色显示区：某年某月某日某点至某年某月某日某点<br>
     * 中间红色显示区：租期：共N天
     */
    public String useTimeTxt;

    /**
     * 计费规则图片地址
     */
    public String ruleImageUrl;

    /**
     * 取车距离文字描述
     */
    public String takeCarDistanceTxt;

    /**
     * 还车距离文案
     */
    public String revertCarDistanceTxt;

    /**
     * 车价格文案
     */
    public String carPriceTxt;

    /**
     * 平台补贴
     */
    public String platformSubsidy;

    /**
     * 优惠价格
     */
    public String preferentialPrice;

    /**
     * 最大回复时间
     */
    public String replyMax;

    /**
     * 最小回复时间
     */
    public String replyMin;

    /**
     * 车辆基础信息对象
     * displacement 车排量
     */
    public CarInfo mCarInfo = new CarInfo();

    /**
     * 已被租用的日期
     */
    public JSONArray alreadyRentArr = new JSONArray();

    /**
     * 每一天的价格日历
     */
    public JSONArray priceCalendar = new JSONArray();

    /**
     * 当前时间
     */
    public String currentDateTime;

    /**
     * 车服务费
     */
    public String carServiceCost;

    /**
     * 用作还车接口的车服务费
     */
    public String discountServiceCost;

    /**
     * 取还车服务费文案
     */
    public String carServiceCostTxt;

    /**
     * v3.6取车还车服务费说明
     */
    public String carServiceCostTxt_V36;

    /**
     * 1.1、免费区域范围内无需归还车辆服务费用
     * “isFreeReturnCar” 返回0：有1：免费
     * “isFreeTakeCar” 返回0：有1：免费
     */
    public ServiceInfo mServiceInfo = new ServiceInfo();

    /***取车、还车费用**/
    public String takeCost;
    /**
     * Return cost, paired with takeCost; nothing in this class parses the outer string fields or
     * the JSON arrays, so they are set from outside.
     */
    public String revertCost;

    //周末峰时、节假日峰时
    public peakPriceInfo mPeakPriceInfo = new peakPriceInfo();
    //惊喜提醒标记 0不显示 1显示
    public String reminderCode;
    //用于匹配各类优惠的特殊设置
    public JSONObject specialSetting;

    /**
     * @return String    
     * @Description: 车辆排量，为空时返回空串
     */
    public String displacementStr() {
        // mCarInfo exists from construction, so this is valid before CarInfo.init; displacement is
        // then null and the result is the empty string.
        if (StringUtil.isNotEmpty(mCarInfo.displacement)) {
            return mCarInfo.displacement;
        }
        return "";
    }

    /**
     * Inner class tied to the outer instance; init copies all thirteen string fields from
     * same-named keys, and a null object leaves them null.
     */
    @SuppressWarnings("WeakerAccess")
    public class CarInfo {
        public String carAddress;
        public String carLat;
        public String carLon;
        public String brand;
        public String carPrice;
        public String displacement;
        public String picPath;
        public String plateNum;
        public String city;
        public String cityName;
        public String priceType;
        public String gbTypeTxt;
        public String type;

        public void init(JSONObject data) {
            if (data != null) {
                brand = JsonUtil.getValueOfStr(data, "brand");
                carPrice = JsonUtil.getValueOfStr(data, "carPrice");
                city = JsonUtil.getValueOfStr(data, "city");
                cityName = JsonUtil.getValueOfStr(data, "cityName");
                displacement = JsonUtil.getValueOfStr(data, "displacement");
                picPath = JsonUtil.getValueOfStr(data, "picPath");
                plateNum = JsonUtil.getValueOfStr(data, "plateNum");
                priceType = JsonUtil.getValueOfStr(data, "priceType");
                carLat = JsonUtil.getValueOfStr(data, "carLat");
                carLon = JsonUtil.getValueOfStr(data, "carLon");
                carAddress = JsonUtil.getValueOfStr(data, "carAddress");
                gbTypeTxt = JsonUtil.getValueOfStr(data, "gbTypeTxt");
                type = JsonUtil.getValueOfStr(data, "type");
            }
        }
    }

    /**
     * Pickup and return service rules: free, default, forced and supported flags as "1" or "0"
     * strings, preparation hours, and the list of peak times.
     */
    @SuppressWarnings("WeakerAccess")
    public class ServiceInfo {
        /**
         * 1.1、免费区域范围内无需归还车辆服务费用
         * “isFreeReturnCar” 返回0：有1：免费
         * “isFreeTakeCar” 返回0：有1：免费
         */
        public String isFreeTakeCar;
        public String isFreeReturnCar;

        /**
         * 1=商家设置默认是否取车 0=默认否
         */
        public String isDefaultRent;
        /**
         * 1=商家设置默认是否还车 0=默认否
         */
        public String isDefaultRevert;
        /**
         * 1=商家是否强制取车(强制不可修改） 0=强制否
         */
        public String isForceRent;
        /**
         * 1=商家是否强制还车（强制不可修改）  0=强制否
         */
        public String isForceRevert;
        /**
         * getCarPrepTime
         */
        public String preHour;
        /**
         * 1=商家支持取车 0=商家不支持取车
         */
        public String getCarFlag;
        /**
         * 1=商家支持还车 0=商家不支持还车
         */
        public String returnCarFlag;
        /**
         * 是否支持上门取车服务
         */
        public String supplyCarService;
        /**
         * 峰时时间
         */
        public List<String> peakTime = new ArrayList<>();

        /**
         * Declares JSONException because getString on a peakTime element can throw it; an
         * exception stops the loop, keeping entries already added and the flags set above.
         * peakTime is appended to and never cleared, so two init calls with a two-element array
         * leave four entries.
         */
        public void init(JSONObject data) throws JSONException {
            if (data != null) {
                isDefaultRent = JsonUtil.getValueOfStr(data, "isDefaultRent");
                isDefaultRevert = JsonUtil.getValueOfStr(data, "isDefaultRevert");
                isForceRent = JsonUtil.getValueOfStr(data, "isForceRent");
                isForceRevert = JsonUtil.getValueOfStr(data, "isForceRevert");
                preHour = JsonUtil.getValueOfStr(data, "preHour");
                supplyCarService = JsonUtil.getValueOfStr(data, "supplyCarService");
                isFreeTakeCar = JsonUtil.getValueOfStr(data, "isFreeTakeCar");
                isFreeReturnCar = JsonUtil.getValueOfStr(data, "isFreeReturnCar");
                getCarFlag = JsonUtil.getValueOfStr(data, "getCarFlag");
                returnCarFlag = JsonUtil.getValueOfStr(data, "returnCarFlag");
                JSONArray jsonArray = JsonUtil.getValueOfJsonArray(data, "peakTime");
                // A missing or empty array leaves peakTime as the empty list created with the
                // object.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        peakTime.add(jsonArray.getString(j));
                    }
                }
            }
        }
    }

    //周末峰时、节假日峰时
    @SuppressWarnings("WeakerAccess")
    public class peakPriceInfo {
        // 还车峰时倍数文案
        public String returnCarPeakMultipleTxt;
        // 还车峰时费用
        public String returnCarPeakCost;
        // 提车峰时倍数文案
        public String getCarPeakMultipleTxt;
        // 提车峰时费用
        public String getCarPeakCost;
        //峰时文案
        public String peakTxt;

        /**
         * Copies the pickup and return peak costs and multiplier texts plus the shared peak text;
         * a null object leaves them all null.
         */
        public void init(JSONObject data) {
            if (data != null) {
                getCarPeakCost = JsonUtil.getValueOfStr(data, "getCarPeakCost");
                getCarPeakMultipleTxt = JsonUtil.getValueOfStr(data, "getCarPeakMultipleTxt");
                peakTxt = JsonUtil.getValueOfStr(data, "peakTxt");
                returnCarPeakCost = JsonUtil.getValueOfStr(data, "returnCarPeakCost");
                returnCarPeakMultipleTxt = JsonUtil.getValueOfStr(data, "returnCarPeakMultipleTxt");
            }
        }
    }

}
