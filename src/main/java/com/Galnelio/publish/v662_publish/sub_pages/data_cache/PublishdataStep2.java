/*
 * Holds the second step of a publish form (electric flag, mileage, seats, engine, fuel, add-ons
 * and modifications), with the same cache, merge and request flow as the first step under its own
 * cache key. Whether add-on and modification details are sent or required depends on the "1" value
 * of their yes/no fields. Completeness checks also change with the electric flag passed in.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PublishdataStep2 implements Serializable {

    private static final String CACHE_KEY = "PublishdataStep2";

    public String carNo;//车牌号
    /**
     * Parsed from the string field "electricFlag". It is never sent back in makeHttpRequest.
     */
    public boolean isDianDongChe;//是否是电动车


    public String enduranceMileage;//短续航功能
    public String lastMileage;//残余里程

    public String seatNum;//座位数
    public String engineSource;//发动机来源
    public String oilType;//燃油号
    public String oilMeterCalibration;//油表是否校准

    public String jiaZhuang;//是否有加装
    public String jiaZhuangType;//加装类型

    public String gaiZhuang;//是否有改装
    public String gaiZhuangType;//改装类型
    public String gaiZhuangInfo;//改装说明

    /**
     * Set only when built from non-null JSON, and kept through the cache round-trip.
     */
    public boolean isHaveHttpData = false;
    /**
     * Never returns null. A missing or unreadable entry gives an empty instance whose haveData()
     * is false.
     */
    public static PublishdataStep2 readFromCache(MMKVutils mmkVeUtils) {
        String objStr = mmkVeUtils.getStringValue(CACHE_KEY);
        if (StringUtil.isEmpty(objStr)) {
            return new PublishdataStep2(null);
        }
        Object object = mmkVeUtils.getObjectData(objStr);
        if (object == null) {
            return new PublishdataStep2(null);
        }
        return (PublishdataStep2) object;
    }

    public PublishdataStep2(JSONObject item) {
        if (item != null) {

            this.isDianDongChe = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(item, "electricFlag"));
            this.carNo = JsonUtil.getValueOfStr2(item, "carNo");//车牌号
            this.enduranceMileage = JsonUtil.getValueOfStr2(item, "enduranceMileage");//短续航功能
            this.lastMileage = JsonUtil.getValueOfStr2(item, "lastMileage");//残余里程

            this.seatNum = JsonUtil.getValueOfStr2(item, "seatNum");//座位数
            // A seat count of "0" becomes "", so it counts as unfilled in isHaveAllData and is
            // left out of the request.
            if ("0".equals(this.seatNum)) {
                this.seatNum = "";
            }

            this.engineSource = JsonUtil.getValueOfStr2(item, "engineSource");//发动机来源
            // The JSON key is "engineType", but the value is stored as oilType. makeHttpRequest
            // uses the same key on the way back.
            this.oilType = JsonUtil.getValueOfStr2(item, "engineType");//燃油号
            this.oilMeterCalibration = JsonUtil.getValueOfStr2(item, "oilMeterCalibration");//油表是否校准

            this.jiaZhuang = JsonUtil.getValueOfStr2(item, "jiaZhuang");//是否有加装
            this.jiaZhuangType = JsonUtil.getValueOfStr2(item, "jiaZhuangType");//加装类型

            this.gaiZhuang = JsonUtil.getValueOfStr2(item, "gaiZhuang");//是否有改装
            this.gaiZhuangType = JsonUtil.getValueOfStr2(item, "gaiZhuangType");//改装类型
            this.gaiZhuangInfo = JsonUtil.getValueOfStr2(item, "gaiZhuangInfo");//改装说明

            this.isHaveHttpData = true;
        }
    }

    public boolean haveData() {
        return isHaveHttpData;
    }

    public void save(MMKVutils mmkVeUtils) {
        // The string written here is what readFromCache decodes back into an object.
        mmkVeUtils.setStringValue(CACHE_KEY, mmkVeUtils.objToStr(this));
    }
    private void mapPut(HashMap<String, Object> params, String key, String value) {
        if (StringUtil.isNotEmpty(value)) {
            params.put(key, value);
        }
    }


    /**
     * Adds a nested "stepTwoReqVO" map to the caller's map and returns that same map. Empty values
     * are left out.
     */
    public Map<String, Object> makeHttpRequest(Map<String, Object> params) {
        HashMap<String, Object> stepTwoReqVO = new HashMap<>();
        mapPut(stepTwoReqVO,"carNo",carNo);
        mapPut(stepTwoReqVO,"enduranceMileage",enduranceMileage);
        mapPut(stepTwoReqVO,"lastMileage",lastMileage);
        mapPut(stepTwoReqVO,"seatNum",seatNum);
        mapPut(stepTwoReqVO,"engineSource",engineSource);
        mapPut(stepTwoReqVO,"engineType",oilType);
        mapPut(stepTwoReqVO,"oilMeterCalibration",oilMeterCalibration);

        mapPut(stepTwoReqVO,"jiaZhuang",jiaZhuang);
        // The add-on type is sent only when jiaZhuang is "1". A stale type kept after the answer
        // changes to another value is not sent.
        if ("1".equals(jiaZhuang)) {
            mapPut(stepTwoReqVO,"jiaZhuangType",jiaZhuangType);
        }

        mapPut(stepTwoReqVO,"gaiZhuang",gaiZhuang);
        // The modification type and description are sent only when gaiZhuang is "1".
        if ("1".equals(gaiZhuang)) {
            mapPut(stepTwoReqVO,"gaiZhuangType",gaiZhuangType);
            mapPut(stepTwoReqVO,"gaiZhuangInfo",gaiZhuangInfo);
        }


        params.put("stepTwoReqVO",stepTwoReqVO);
        return  params;
    }

    /**
     * carNo from item wins when non-empty, and isDianDongChe is always taken from item. Every
     * other field only fills a gap in this object.
     */
    public void merge(PublishdataStep2 item) {
        if (StringUtil.isNotEmpty(item.carNo)) {
            this.carNo = item.carNo;//车牌号
        }
        this.isDianDongChe = item.isDianDongChe;

        if (StringUtil.isEmpty(this.enduranceMileage)) {
            this.enduranceMileage = item.enduranceMileage;//短续航功能
        }
        if (StringUtil.isEmpty(this.lastMileage)) {
            this.lastMileage = item.lastMileage;//残余里程
        }
        if (StringUtil.isEmpty(this.seatNum)) {
            this.seatNum = item.seatNum;//座位数
        }
        if (StringUtil.isEmpty(this.engineSource)) {
            this.engineSource = item.engineSource;//发动机来源
        }
        if (StringUtil.isEmpty(this.oilType)) {
            this.oilType = item.oilType;//燃油号
        }
        if (StringUtil.isEmpty(this.oilMeterCalibration)) {
            this.oilMeterCalibration = item.oilMeterCalibration;//油表是否校准
        }
        if (StringUtil.isEmpty(this.jiaZhuang)) {
            this.jiaZhuang = item.jiaZhuang;//是否有加装
        }
        if (StringUtil.isEmpty(this.jiaZhuangType)) {
            this.jiaZhuangType = item.jiaZhuangType;//加装类型
        }
        if (StringUtil.isEmpty(this.gaiZhuang)) {
            this.gaiZhuang = item.gaiZhuang;//是否有改装
        }
        if (StringUtil.isEmpty(this.gaiZhuangType)) {
            this.gaiZhuangType = item.gaiZhuangType;//改装类型
        }
        if (StringUtil.isEmpty(this.gaiZhuangInfo)) {
            this.gaiZhuangInfo = item.gaiZhuangInfo;//改装说明
        }
    }


    /**
     * The electric case comes from the parameter, not from isDianDongChe. An electric vehicle
     * needs enduranceMileage but not oilMeterCalibration, and a non-electric one needs the
     * reverse.
     */
    public boolean isHaveAllData(boolean isElectric) {
        boolean result = true;

        if (isElectric) {
            if (StringUtil.isEmpty(enduranceMileage)) {
                result = false;//短续航功能
            }
        }

        if (StringUtil.isEmpty(lastMileage)) {
            result = false;//残余里程
        }


        if (StringUtil.isEmpty(seatNum)) {
            result = false;//座位数
        }
        if (StringUtil.isEmpty(engineSource)) {
            result = false;//发动机来源
        }
        if (StringUtil.isEmpty(oilType)) {
            result = false;//燃油号
        }


        if (!isElectric) {
            if (StringUtil.isEmpty(oilMeterCalibration)) {
                result = false;//油表是否校准
            }
        }


        if (StringUtil.isEmpty(jiaZhuang)) {
            result = false;//是否有加装
        } else if ("1".equals(jiaZhuang)) {
            if (StringUtil.isEmpty(jiaZhuangType)) {
                result = false; //加装类型
            }
        }

        if (StringUtil.isEmpty(gaiZhuang)) {
            result = false;//是否有改装
        } else if ("1".equals(gaiZhuang)) {
            if (StringUtil.isEmpty(gaiZhuangType)) {
                result = false;//改装类型
            }
            if (StringUtil.isEmpty(gaiZhuangInfo)) {
                result = false; //改装说明
            }
        }


        return result;
    }
}
