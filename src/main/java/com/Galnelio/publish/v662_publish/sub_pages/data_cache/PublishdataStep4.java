/*
 * Holds the fourth publish step's data: car number, pickup address and coordinates, one
 * inconvenient-time window and the delivery-service choice. The JSON constructor blanks zero
 * coordinates and takes the first open busyTimeList entry. When no entry is open it falls back to
 * the single inconvenientTime field, and it maps supportDeliveryService onto the three-state
 * pickupServiceOption. readFromCache and save move the object through the MMKVutils cache under
 * CACHE_KEY, merge fills blanks from another instance, and makeHttpRequest rebuilds busyTimeList
 * with padded times for the request map.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishdataStep4 implements Serializable {
    private static final String CACHE_KEY = "PublishdataStep4";

    public String carNo;
    public String getCarAddr;
    public String getCarLon;
    public String getCarLat;
    public String inconvenientTime;
    public String inconvenientBeginTime;
    /*不便时间结束时间*/
    public String inconvenientEndTime;
    public String inconvenientWeek;
    /*送车服务选项 0:不选择！ 1：支持 2：不支持 0表示没有赋值，目的是是否可以保留HttpRequest*/
    public int pickupServiceOption;
    /*delivery问题链接*/
    public String deliveryServiceQuestionUrl;
    /*有无网络数据*/
    public boolean isHaveHttpData = false;

    public PublishdataStep4(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.carNo = JsonUtil.getValueOfStr2(jsonObject, "carNo");
            this.getCarAddr = JsonUtil.getValueOfStr2(jsonObject, "getCarAddr");
            this.getCarLon = JsonUtil.getValueOfStr2(jsonObject, "getCarLon");
            this.getCarLat = JsonUtil.getValueOfStr2(jsonObject, "getCarLat");
            // A coordinate of "0" or "0.0" is blanked so it counts as empty; merge can then fill
            // it from other data, and mapPut leaves it out of the request.
            if ("0".equals(this.getCarLat) || "0.0".equals(this.getCarLat)) {
                this.getCarLat = "";
            }
            if ("0".equals(this.getCarLon) || "0.0".equals(this.getCarLon)) {
                this.getCarLon = "";
            }
            // Must run before the check below, which reads inconvenientBeginTime to decide whether
            // the fallback field is needed.
            parseBusyTimeList(jsonObject);

            if (StringUtil.isEmpty(inconvenientBeginTime)) {
                /*busyTimeList 中没有开启的不便时间时，沿用旧版本的 inconvenientTime 字段*/
                this.inconvenientTime = JsonUtil.getValueOfStr2(jsonObject, "inconvenientTime");
            }

            /*值表示：1表示支持0表示不支持*/
            String tmpOK = JsonUtil.getValueOfStr2(jsonObject, "supportDeliveryService");
            // Any value other than "1" or "0", including a missing one, leaves pickupServiceOption
            // at 0.
            if ("1".equals(tmpOK)) {
                pickupServiceOption = 1;
            } else if ("0".equals(tmpOK)) {
                pickupServiceOption = 2;
            }

            isHaveHttpData = true;
        }
    }

    /**
     * Uses the string stored under CACHE_KEY as the key for getObjectData. An empty string or a
     * missing object gives an empty instance with isHaveHttpData false.
     */
    static public PublishdataStep4 readFromCache(MMKVutils cache) {
        String key = cache.getStringValue(CACHE_KEY);
        if (StringUtil.isEmpty(key)) {
            return new PublishdataStep4(null);
        }

        Object obj = cache.getObjectData(key);
        if (obj == null) {
            return new PublishdataStep4(null);
        }

        return (PublishdataStep4) obj;
    }

    public boolean haveData() {
        return isHaveHttpData;
    }

    public void save(MMKVutils cache) {
        cache.setStringValue(CACHE_KEY, cache.objToStr(this));
    }

    private void mapPut(HashMap<String, Object> map, String key, String value) {
        if (StringUtil.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Sends carNo, address and coordinates only when they are non-empty; inconvenientTime is not
     * sent, only the rebuilt busyTimeList. Option 1 is sent as integer 1 and option 2 as integer
     * 0, while option 0 omits supportDeliveryService. The result goes under "stepFourReqVO" in the
     * caller's map, which is also returned.
     */
    public Map<String, Object> makeHttpRequest(Map<String, Object> params) {
        HashMap<String, Object> fourMap = new HashMap<>();

        mapPut(fourMap, "carNo", carNo);
        mapPut(fourMap, "getCarAddr", getCarAddr);
        mapPut(fourMap, "getCarLon", getCarLon);
        mapPut(fourMap, "getCarLat", getCarLat);

        List<Map<String, Object>> busyList = buildBusyTimeList();
        if (!busyList.isEmpty()) {
            fourMap.put("busyTimeList", busyList);
        }

        /*0:不选择！ 1：支持 2：不支持*/
        if (pickupServiceOption == 1) {
            fourMap.put("supportDeliveryService", 1);
        } else if (pickupServiceOption == 2) {
            fourMap.put("supportDeliveryService", 0);
        }

        params.put("stepFourReqVO", fourMap);
        return params;
    }

    /**
     * 构建发送给后端的 busyTimeList 格式
     */
    private List<Map<String, Object>> buildBusyTimeList() {
        List<Map<String, Object>> list = new ArrayList<>();
        // Begin, end and week must all be non-empty, otherwise the list stays empty and
        // makeHttpRequest omits busyTimeList. At most one entry is produced, always marked open
        // with the string "1".
        if (StringUtil.isNotEmpty(inconvenientBeginTime) && StringUtil.isNotEmpty(inconvenientEndTime) && StringUtil.isNotEmpty(inconvenientWeek)) {
            HashMap<String, Object> busyTime = new HashMap<>();
            busyTime.put("beginTime", padTime(inconvenientBeginTime));
            busyTime.put("endTime", padTime(inconvenientEndTime));
            busyTime.put("week", inconvenientWeek);
            busyTime.put("isOpen", "1");
            list.add(busyTime);
        }
        return list;
    }

    private String padTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return time;
        }
        // Trims the value, then left-pads it with zeros to four characters: "930" becomes "0930"
        // and "5" becomes "0005". Values of four or more characters come back trimmed but
        // otherwise unchanged.
        String result = time.trim();
        while (result.length() < 4) {
            result = "0" + result;
        }
        return result;
    }

    /**
     * 从 busyTimeList 中解析第一条开启的不便时间数据
     */
    private void parseBusyTimeList(JSONObject jsonObject) {
        // A missing array returns early and leaves the three inconvenient fields null.
        JSONArray array = JsonUtil.getValueOfJsonArray(jsonObject, "busyTimeList");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (item == null) {
                continue;
            }
            // Only an isOpen of exactly "0" skips an entry. The first entry with any other value
            // fills begin, end and week, and later entries are ignored.
            if ("0".equals(JsonUtil.getValueOfStr2(item, "isOpen"))) {
                continue;
            }
            this.inconvenientBeginTime = JsonUtil.getValueOfStr2(item, "beginTime");
            this.inconvenientEndTime = JsonUtil.getValueOfStr2(item, "endTime");
            this.inconvenientWeek = JsonUtil.getValueOfStr2(item, "week");
            break;
        }
    }

    /**
     * carNo takes newd's value when that value is non-empty. Every other field keeps its local
     * value and is filled from newd only when empty, and pickupServiceOption only while it is
     * still 0.
     */
    public void merge(PublishdataStep4 newd) {
        if (StringUtil.isNotEmpty(newd.carNo)) {
            carNo = newd.carNo;
        }
        if (StringUtil.isEmpty(getCarAddr)) {
            getCarAddr = newd.getCarAddr;
        }
        if (StringUtil.isEmpty(getCarLon)) {
            getCarLon = newd.getCarLon;
        }
        if (StringUtil.isEmpty(getCarLat)) {
            getCarLat = newd.getCarLat;
        }
        if (StringUtil.isEmpty(inconvenientTime)) {
            inconvenientTime = newd.inconvenientTime;
        }
        if (StringUtil.isEmpty(inconvenientBeginTime)) {
            inconvenientBeginTime = newd.inconvenientBeginTime;
        }
        if (StringUtil.isEmpty(inconvenientEndTime)) {
            inconvenientEndTime = newd.inconvenientEndTime;
        }
        if (StringUtil.isEmpty(inconvenientWeek)) {
            inconvenientWeek = newd.inconvenientWeek;
        }
        if (0 == pickupServiceOption) {
            /*尚未赋值时，取传入数据的值*/
            pickupServiceOption = newd.pickupServiceOption;
        }
        if (StringUtil.isEmpty(deliveryServiceQuestionUrl)) {
            deliveryServiceQuestionUrl = newd.deliveryServiceQuestionUrl;
        }
    }

}
