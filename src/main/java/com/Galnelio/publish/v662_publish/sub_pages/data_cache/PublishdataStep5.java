/*
 * Holds the fifth publish step's data: car number, three agreement URLs and up to six car photo
 * URLs placed in fixed slots. The JSON constructor reads carPicList, maps each entry's picNum to a
 * slot in mAllCarPicList and stores only the authorized picKey. As in the other steps,
 * readFromCache and save move the whole object through the MMKVutils cache under CACHE_KEY, and
 * merge fills local blanks from another instance. makeHttpRequest adds only carNo to the request,
 * and getCheMainPicPath picks the main photo from the slots.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishdataStep5 implements Serializable {
    private static final String CACHE_KEY = "PublishdataStep5";
    public String carNo;
    public String carUpAgreementUrl;
    public String longRentAgreementUrl;
    public String specialRentAgreementUrl;
    public boolean isHaveHttpData = false;

    /*http返回回来几张车辆照片*/
    public String[] mAllCarPicList = new String[6];

    public PublishdataStep5(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.carNo = JsonUtil.getValueOfStr2(jsonObject, "carNo");
            // The field carUpAgreementUrl is read from the JSON key "atPlatformCarUpAgreementUrl".
            this.carUpAgreementUrl = JsonUtil.getValueOfStr2(jsonObject, "atPlatformCarUpAgreementUrl");
            this.longRentAgreementUrl = JsonUtil.getValueOfStr2(jsonObject, "longRentAgreementUrl");
            this.specialRentAgreementUrl = JsonUtil.getValueOfStr2(jsonObject, "specialRentAgreementUrl");

            JSONArray allPic = JsonUtil.getValueOfJsonArray(jsonObject, "carPicList");
            if (allPic != null) {
                int len = allPic.length();
                for (int i = 0; i < len; i++) {
                    try {
                        PubCarPicBean tmpPic = new PubCarPicBean();
                        // An entry that is not a JSON object makes the cast throw. The catch below
                        // then skips that entry and the loop carries on with the next one.
                        tmpPic.cover = JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "cover");
                        // The picKey passes through checkImgUrlWithAuthorize with the "carPhotos"
                        // tag, and this result is what ends up in the slot.
                        tmpPic.picKey = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "picKey"), "carPhotos");
                        tmpPic.picNum = JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "picNum");
                        tmpPic.status = JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "status");
                        tmpPic.reason = JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "reason");
                        tmpPic.personPicName = JsonUtil.getValueOfStr2((JSONObject) allPic.get(i), "personPicName");

                        /*picNum 映射到本地图片位置*/
                        int tmpSelIndex = -1;
                        // picNum maps to a slot: "3" to 0, "2" to 1, "1" to 2, "4" to 3, "6" to 4
                        // and "5" to 5. Any other value keeps -1 and the photo is dropped. If two
                        // entries share a picNum, the later one overwrites the earlier.
                        switch (tmpPic.picNum) {
                            case "3":
                                tmpSelIndex = 0;
                                break;
                            case "2":
                                tmpSelIndex = 1;
                                break;
                            case "1":
                                tmpSelIndex = 2;
                                break;
                            case "4":
                                tmpSelIndex = 3;
                                break;
                            case "6":
                                tmpSelIndex = 4;
                                break;
                            case "5":
                                tmpSelIndex = 5;
                                break;
                            default:
                                break;
                        }
                        /*将6张图分别复制进去*/
                        switch (tmpSelIndex) {
                            case 0:
                                mAllCarPicList[0] = tmpPic.picKey;
                                break;
                            case 1:
                                mAllCarPicList[1] = tmpPic.picKey;
                                break;
                            case 2:
                                mAllCarPicList[2] = tmpPic.picKey;
                                break;
                            case 3:
                                mAllCarPicList[3] = tmpPic.picKey;
                                break;
                            case 4:
                                mAllCarPicList[4] = tmpPic.picKey;
                                break;
                            case 5:
                                mAllCarPicList[5] = tmpPic.picKey;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            isHaveHttpData = true;
        }
    }

    static public PublishdataStep5 readFromCache(MMKVutils cache) {
        // Same lookup as the other steps: the string under CACHE_KEY is used as the key for
        // getObjectData. An empty key or a missing object yields an empty instance.
        MyLog.i(CACHE_KEY, "readFromCache -b");
        String key = cache.getStringValue(CACHE_KEY);
        if (StringUtil.isEmpty(key)) {
            return new PublishdataStep5(null);
        }

        Object obj = cache.getObjectData(key);
        if (obj == null) {
            return new PublishdataStep5(null);
        }

        return (PublishdataStep5) obj;
    }

    public boolean haveData() {
        return isHaveHttpData;
    }

    public void save(MMKVutils cache) {
        cache.setStringValue(CACHE_KEY, cache.objToStr(this));
    }

    public Map<String, Object> makeHttpRequest(Map<String, Object> params) {
        HashMap<String, Object> fiveMap = new HashMap<>();

        mapPut(fiveMap, "carNo", carNo);

        // Only a non-empty carNo goes into the nested "stepFiveReqVO" map; photos and URLs are not
        // sent.
        params.put("stepFiveReqVO", fiveMap);
        return params;
    }

    private void mapPut(HashMap<String, Object> map, String key, String value) {
        if (StringUtil.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    public void merge(PublishdataStep5 newd) {
        if (StringUtil.isNotEmpty(newd.carNo)) {
            carNo = newd.carNo;
        }

        // Works slot by slot: a local photo is kept, and an empty slot takes newd's photo from the
        // same slot, so photos never change position.
        for (int i = 0; i < newd.mAllCarPicList.length; ++i) {
            if (StringUtil.isEmpty(mAllCarPicList[i])) {
                mAllCarPicList[i] = newd.mAllCarPicList[i];
            }
        }

        if (StringUtil.isEmpty(carUpAgreementUrl)) {
            carUpAgreementUrl = newd.carUpAgreementUrl;
        }

        if (StringUtil.isEmpty(longRentAgreementUrl)) {
            longRentAgreementUrl = newd.longRentAgreementUrl;
        }

        if (StringUtil.isEmpty(specialRentAgreementUrl)) {
            specialRentAgreementUrl = newd.specialRentAgreementUrl;
        }
    }

    /*优先取第0张，没有的话就取第2张*/
    public String getCheMainPicPath() {
        // Slot 0 comes from picNum "3" and slot 2 from picNum "1". If both are empty, the result
        // is whatever slot 2 holds, possibly null.
        if (StringUtil.isNotEmpty(mAllCarPicList[0])) {
            return mAllCarPicList[0];

        } else {
            return mAllCarPicList[2];
        }
    }

    public int getCheMainPicIndex() {
        // Always 0; it does not look at the slots.
        return 0;
    }

    /*不需要把图片更新到后台*/
    public boolean isNeedUploadPic() {
        // Always false, whatever the photo slots hold.
        return false;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its enclosing
     * PublishdataStep5. It carries one carPicList entry only while the constructor reads it.
     */
    public class PubCarPicBean implements Serializable {
        public String cover;
        public String picKey;
        public String picNum;
        public String status;
        public String reason;
        public String personPicName;
    }
}
