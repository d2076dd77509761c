/*
 * Holds the first step of a publish form (owner, plate, city, brand, series, model and licence
 * year), filled from a JSON object or restored from the MMKV cache. readFromCache and save
 * round-trip the whole object as a string, and readStepIndex and saveStepIndex store the current
 * step separately. merge combines a cached copy with server data, the isHave methods check how
 * complete the form is, and makeHttpRequest builds the request body.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PublishdataStep1 implements Serializable {
    /**
     * Both keys live in the MMKV store that the caller passes in, so all of these methods must use
     * the same store.
     */
    private static final String CACHE_KEY = "PublishdataStep1";
    private static final String CACHE_KEY_STEP = "PublishStep";

    public String carNo;//	车牌号

    public String driverName;//	车主姓名
    /**
     * Read-only display value. Changing the plate means calling the create-registration API again.
     */
    public String plateNum;//	车牌号（只做输出回显，如果后面要更改车牌号，需上传新建报名接口）

    public String cityName;//	归属地
    public String cityCode;//	归属地app码

    public String brandId;//	品牌
    public String brandName;//	品牌名称

    public String typeId;//	车系
    public String typeName;//	车系名称

    public String modelId;//	车型
    public String modelName;//	车型名称

    public String driverLicYear;//	初次领取驾照年限

    public String ownerType;

    /**
     * Set only when the object is built from non-null JSON. It is serialized with the object, so a
     * cached copy keeps the value it was saved with.
     */
    public boolean isHaveHttpData = false;
    /**
     * Never returns null. A missing or undecodable cache entry gives an empty instance whose
     * haveData() is false.
     */
    public static PublishdataStep1 readFromCache(MMKVutils mmkVeUtils) {
        String objStr = mmkVeUtils.getStringValue(CACHE_KEY);
        if (StringUtil.isEmpty(objStr)) {
            return new PublishdataStep1(null);
        }
        Object object = mmkVeUtils.getObjectData(objStr);
        if (object == null) {
            return new PublishdataStep1(null);
        }
        PublishdataStep1 data = (PublishdataStep1) object;
        return data;
    }

    public static int readStepIndex(MMKVutils mmkVeUtils) {
        // Returns -1 when no step has been saved.
        return mmkVeUtils.getIntValue(CACHE_KEY_STEP, -1);
    }

    public static void saveStepIndex(MMKVutils mmkVeUtils, int stepIndex) {
        mmkVeUtils.setIntValue(CACHE_KEY_STEP , stepIndex);
    }

    /**
     * driverName and plateNum arrive encoded and are decoded with AtEncodeUtils, and
     * makeHttpRequest encodes them again. The *Txt JSON keys feed the *Name fields.
     */
    public PublishdataStep1(JSONObject item) {
        if (item != null) {
            this.carNo = JsonUtil.getValueOfStr2(item, "carNo");//	车牌号
            this.driverName = AtEncodeUtils.decode(JsonUtil.getValueOfStr2(item, "driverName"));//	车主姓名
            this.plateNum = AtEncodeUtils.decode(JsonUtil.getValueOfStr2(item, "plateNum"));//	车牌号（只做输出回显，如果后面要更改车牌号，需上传新建报名接口）
            this.cityName = JsonUtil.getValueOfStr2(item, "cityTxt");//	归属地
            this.cityCode = JsonUtil.getValueOfStr2(item, "cityCode");//	归属地app码
            this.brandId = JsonUtil.getValueOfStr2(item, "brandId");//	品牌
            this.brandName = JsonUtil.getValueOfStr2(item, "brandTxt");//	品牌名称
            this.typeId = JsonUtil.getValueOfStr2(item, "typeId");//	车系
            this.typeName = JsonUtil.getValueOfStr2(item, "typeTxt");//	车系名称
            this.modelId = JsonUtil.getValueOfStr2(item, "modelId");//	车型
            this.modelName = JsonUtil.getValueOfStr2(item, "modelTxt");//	车型名称
            this.driverLicYear = JsonUtil.getValueOfStr2(item, "driverLicYear");//	初次领取驾照年限
            this.ownerType = JsonUtil.getValueOfStr2(item, "ownerType");//	车辆计划类型

            this.isHaveHttpData = true;
        }
    }

    public boolean haveData() {
        return isHaveHttpData;
    }

    public void save(MMKVutils mmkVeUtils) {
        MyLog.i("A", "kim, getData_Step1  save; data_check driverName = " + driverName);

        MyLog.i("A", "kim, getData_Step1  save; data = " + mmkVeUtils.objToStr(this));
        // Stores the objToStr string that readFromCache turns back into an object through
        // getObjectData.
        mmkVeUtils.setStringValue(CACHE_KEY, mmkVeUtils.objToStr(this));
    }

    /**
     * Empty values are left out, so the request body holds only keys that have content.
     */
    private void mapPut(HashMap<String, Object> params, String key, String value) {
        if (StringUtil.isNotEmpty(value)) {
            params.put(key, value);
        }
    }


    /**
     * Puts the step fields into a nested map under "stepOneReqVO", adds it to the caller's map and
     * returns that same map. A placeholder carNo is never sent. The city is sent only as cityCode,
     * and ownerType is not sent.
     */
    public Map<String, Object> makeHttpRequest(Map<String, Object> params) {
        HashMap<String, Object> stepOneReqVO = new HashMap<>();
        if (StringUtil.isNotEmpty(carNo) && !PublishDataCacheUtils.isFakeCarNo(carNo)) {
        mapPut(stepOneReqVO,"carNo",carNo);
        }
        mapPut(stepOneReqVO,"driverName", AtEncodeUtils.encode(driverName));
        mapPut(stepOneReqVO,"plateNum",AtEncodeUtils.encode(plateNum));
        mapPut(stepOneReqVO,"cityCode",cityCode);
        mapPut(stepOneReqVO,"brandId",brandId);
        mapPut(stepOneReqVO,"brandTxt",brandName);
        mapPut(stepOneReqVO,"typeId",typeId);
        mapPut(stepOneReqVO,"typeTxt",typeName);
        mapPut(stepOneReqVO,"modelId",modelId);
        mapPut(stepOneReqVO,"modelTxt",modelName);
        mapPut(stepOneReqVO,"driverLicYear",driverLicYear);
        params.put("stepOneReqVO",stepOneReqVO);
        return  params;
    }


    /**
     * Returns "" for an empty or placeholder plate, the same way as
     * PublishDataCacheUtils.getRealCarNo.
     */
    public String getCarNo() {
        if (StringUtil.isNotEmpty(carNo) && !PublishDataCacheUtils.isFakeCarNo(carNo)) {
            return carNo;
        }
        return "";
    }

    /**
     * carNo from item wins whenever it is non-empty. Every other field from item only fills a gap
     * in this object. Paired fields are copied together when the first one is empty, for example
     * cityCode follows cityName.
     */
    public void merge(PublishdataStep1 item) {
        if (StringUtil.isNotEmpty(item.carNo)) {
            this.carNo = item.carNo;//	车牌号
        }
        if (StringUtil.isEmpty(this.driverName)) {
            this.driverName = item.driverName;//	车主姓名
        }
        if (StringUtil.isEmpty(this.plateNum)) {
            this.plateNum = item.plateNum;//	车牌号（只做输出回显，如果后面要更改车牌号，需上传新建报名接口）
        }
        if (StringUtil.isEmpty(this.cityName)) {
            this.cityName = item.cityName;//	归属地
            this.cityCode = item.cityCode;//	归属地app码
        }
        if (StringUtil.isEmpty(this.brandId)) {
            this.brandId = item.brandId;//	品牌
            this.brandName = item.brandName;//	品牌名称
        }
        if (StringUtil.isEmpty(this.typeId)) {
            this.typeId = item.typeId;//	车系
            this.typeName = item.typeName;//	车系名称
        }
        if (StringUtil.isEmpty(this.modelId)) {
            this.modelId = item.modelId;//	车型
            this.modelName = item.modelName;//	车型名称
        }
        if (StringUtil.isEmpty(this.driverLicYear)) {
            this.driverLicYear = item.driverLicYear;//	初次领取驾照年限
        }
        if (StringUtil.isEmpty(this.ownerType)) {
            this.ownerType = item.ownerType;//	车辆计划类型
        }
    }

    /**
     * Checks every required field instead of returning at the first failure. cityCode and
     * ownerType are not required.
     */
    public boolean isHaveAllData() {
        boolean result = true;
        if (StringUtil.isEmpty(driverName)) {
            result = false;
        }
        // A plate shorter than 7 characters counts as missing. For example, a 6-character value
        // makes the result false.
        if (StringUtil.isEmpty(plateNum) || plateNum.length() < 7) {
            result = false;
        }
        if (StringUtil.isEmpty(cityName)) {
            result = false;
        }
        if (StringUtil.isEmpty(brandId)) {
            result = false;
        }
        if (StringUtil.isEmpty(typeId)) {
            result = false;
        }
        // "NONE" is a model id that counts as not chosen, here and in isHaveAnyData.
        if (StringUtil.isEmpty(modelId) || "NONE".equals(modelId)) {
            result = false;
        }
        if (StringUtil.isEmpty(driverLicYear)) {
            result = false;
        }
        return result;
    }

    /**
     * True if any single user-entered field has content. cityName is not considered, but ownerType
     * is.
     */
    public boolean isHaveAnyData() {
        boolean result = false;
        if (StringUtil.isNotEmpty(driverName)) {
            result = true;
        }
        if (StringUtil.isNotEmpty(plateNum)) {
            result = true;
        }

        if (StringUtil.isNotEmpty(brandId)) {
            result = true;
        }
        if (StringUtil.isNotEmpty(typeId)) {
            result = true;
        }
        if (StringUtil.isNotEmpty(modelId) && !"NONE".equals(modelId)) {
            result = true;
        }
        if (StringUtil.isNotEmpty(driverLicYear)) {
            result = true;
        }
        if (StringUtil.isNotEmpty(ownerType)) {
            result = true;
        }
        return result;
    }

}
