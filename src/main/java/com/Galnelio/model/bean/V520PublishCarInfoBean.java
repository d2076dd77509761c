/*
 * Carries the form data for publishing a car as strings: plate, engine and equipment option ids,
 * and mileage. Brand, pickup address, prices and licence-year settings are held in inner classes.
 * Each group fills itself from a JSON object through its own method (inti for the brand), and each
 * returns without touching its fields when the object is null. toString prints the basic fields
 * and the brand group only.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V520PublishCarInfoBean {

    public String  plateNum;//车牌号
    public String cylinderCapacity;//气缸容量
    public String ccUnit;//气缸容量单位
    public String  licenseYear;
    public String  gearboxType, seatTypeId , skylightsTypeId,  radarId, engineTypeId;  // 传id radarid 没有选 传 “”
    public String  oilVolume;
    public String  mileageId;  //1km以内 等选项
    public String  avigraphTypeId,   tachographTypeId;
    public String  audioInterface;  // 0 1
    public String  childSafetySeat; // 0 1
    public String  spareKey;   // 0 1 2
    public String bluetooth;
    public String luggageVolume;
    public String enduranceMileage;//续航里程
    public String driveType;//驱动方式
    public String carOilTotalCalibration;
    public List<String> oilCalibrationList = new ArrayList<>();

    /**
     * The group objects are created together with the bean, so toString can call
     * carBrandBo.toString() directly unless the field is later set to null.
     */
    public CarBrandBo carBrandBo = new CarBrandBo();
    public CarAddrBo carAddrBo = new CarAddrBo();
    public CarPriceBo carPriceBo = new CarPriceBo();
    /**
     * An int, so it reads 0 until assigned, while the string fields stay null.
     */
    public int seatNumId;
    public DrivingLicRegConfigBo drivingLicRegConfigBo = new DrivingLicRegConfigBo();
    public String setPriceUrl;

    @Override
    public String toString() {
        // Only the listed fields appear. Prices, address, licence config, seat count and later
        // fields such as bluetooth or driveType are left out.
        return "V520PublishCarInfoBean{" +
                "plateNum='" + plateNum + '\'' +
                ", cylinderCapacity='" + cylinderCapacity + '\'' +
                ", ccUnit='" + ccUnit + '\'' +
                ", licenseYear='" + licenseYear + '\'' +
                ", gearboxType='" + gearboxType + '\'' +
                ", seatTypeId='" + seatTypeId + '\'' +
                ", skylightsTypeId='" + skylightsTypeId + '\'' +
                ", radarId='" + radarId + '\'' +
                ", engineTypeId='" + engineTypeId + '\'' +
                ", oilVolume='" + oilVolume + '\'' +
                ", mileageId='" + mileageId + '\'' +
                ", avigraphTypeId='" + avigraphTypeId + '\'' +
                ", tachographTypeId='" + tachographTypeId + '\'' +
                ", audioInterface='" + audioInterface + '\'' +
                ", childSafetySeat='" + childSafetySeat + '\'' +
                ", spareKey='" + spareKey + '\'' +
                ", carBrandBo=" + carBrandBo.toString() +

                '}';
    }


    //品牌类
    public class CarBrandBo
    {
        public String brand,brandId,type,typeId;

        @Override
        public String toString() {
            return "CarBrandBo{" +
                    "brand='" + brand + '\'' +
                    ", brandId='" + brandId + '\'' +
                    ", type='" + type + '\'' +
                    ", typeId='" + typeId + '\'' +
                    '}';
        }

        /**
         * Copies the four brand keys one by one; a null object leaves the previous values in
         * place.
         */
        public  void inti(JSONObject object)
        {
            if (object == null)
            {
                return;
            }

            brand = JsonUtil.getValueOfStr(object,"brand");
            brandId = JsonUtil.getValueOfStr(object,"brandId");
            type = JsonUtil.getValueOfStr(object,"type");
            typeId = JsonUtil.getValueOfStr(object,"typeId");
        }
    }

    /**
     * Coordinates are kept as the strings read from the JSON, not parsed into numbers.
     */
    public class CarAddrBo
    {
        public String getCarAddr;
        public String getCarLon,getCarLat;

        public void init(JSONObject object){
            if(object == null) {
                return;
            }

            getCarAddr = JsonUtil.getValueOfStr(object,"getCarAddr");
            getCarLon = JsonUtil.getValueOfStr(object,"getCarLon");
            getCarLat = JsonUtil.getValueOfStr(object,"getCarLat");
        }

    }


    public class CarPriceBo
    {
        public String dayPrice,holidayPrice,weekendPrice;

        public void init(JSONObject object){
            if(object == null) {
                return;
            }

            dayPrice = JsonUtil.getValueOfStr(object,"dayPrice");
            holidayPrice = JsonUtil.getValueOfStr(object,"holidayPrice");
            weekendPrice = JsonUtil.getValueOfStr(object,"weekendPrice");

        }
    }

    public class DrivingLicRegConfigBo
    {
        public String regText;
        public List<String> yearList = new ArrayList<>();

        public void init(JSONObject object){
            if(object == null) {
                return;
            }

            regText = JsonUtil.getValueOfStr(object,"regText");
            // The list is emptied before refilling, so running init twice on the same data does
            // not duplicate years. A null or empty array therefore leaves the list empty.
            JSONArray array = JsonUtil.getValueOfJsonArray(object,"yearList");
            if(yearList.size() > 0) {
                yearList.clear();
            }
            if(array != null && array.length() > 0 )
            {
                for (int i = 0; i < array.length(); i++)
                {
                    // An element that getString rejects is logged and skipped, and the loop goes
                    // on with the remaining years in order.
                    try {
                        String key = array.getString(i);
                        yearList.add(key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }
}
