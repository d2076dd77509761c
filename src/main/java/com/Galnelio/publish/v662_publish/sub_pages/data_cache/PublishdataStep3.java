/*
 * Holds the third publish step's data: car number, two expiry dates and six credential image URLs.
 * The data is built from a server JSON object, kept in the MMKVutils cache and turned back into
 * request parameters. The JSON constructor fills the fields and marks the object as holding server
 * data, while readFromCache restores a saved copy or falls back to an empty one. merge fills local
 * blanks from another instance, two checks report completeness and pending uploads, and
 * makeHttpRequest adds the step's text fields to a shared parameter map.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PublishdataStep3 implements Serializable {
    /**
     * Key under which save writes a string and under which readFromCache first reads one.
     */
    private static final String CACHE_KEY = "PublishdataStep3";

    public String carNo;
    public String inspectExpire;
    public String insuranceExpire;

    public String vehicleLic;
    public String inspectMark;
    public String insurance;
    public String insuranceBackUp;
    public String vci;
    public String vciBackUp;

    /**
     * Set only by the JSON constructor, so an instance built from null reports no data through
     * haveData.
     */
    public boolean isHaveHttpData = false;
    public stPicItemData.emUploadStatus vehicleLic_status = stPicItemData.emUploadStatus.NONE;
    public stPicItemData.emUploadStatus inspectMark_status = stPicItemData.emUploadStatus.NONE;

    public PublishdataStep3(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.carNo = JsonUtil.getValueOfStr2(jsonObject, "carNo");
            this.inspectExpire = JsonUtil.getValueOfStr2(jsonObject, "inspectExpire");
            this.insuranceExpire = JsonUtil.getValueOfStr2(jsonObject, "insuranceExpire");

            // Each image field from the JSON passes through checkImgUrlWithAuthorize with the
            // "carCredentials" tag before it is stored.
            this.vehicleLic = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "vehicleLic"), "carCredentials");
            this.inspectMark = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "inspectMark"), "carCredentials");
            this.insurance = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "insurance"), "carCredentials");
            this.insuranceBackUp = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "insuranceBackUp"), "carCredentials");
            this.vci = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "vci"), "carCredentials");
            this.vciBackUp = AtzucheReleaseSwitch.checkImgUrlWithAuthorize(JsonUtil.getValueOfStr2(jsonObject, "vciBackUp"), "carCredentials");
            isHaveHttpData = true;
        }
    }

    /**
     * Reads the string stored under CACHE_KEY and passes it as the key to getObjectData. An empty
     * string or a missing object both yield a fresh empty instance, so callers never get null.
     */
    static public PublishdataStep3 readFromCache(MMKVutils cache) {
        String key = cache.getStringValue(CACHE_KEY);
        if (StringUtil.isEmpty(key)) {
            return new PublishdataStep3(null);
        }

        Object obj = cache.getObjectData(key);
        if (obj == null) {
            return new PublishdataStep3(null);
        }

        return (PublishdataStep3) obj;
    }

    public boolean haveData() {
        return isHaveHttpData;
    }

    public void save(MMKVutils cache) {
        // Writes objToStr of the whole instance under the same CACHE_KEY that readFromCache looks
        // up.
        cache.setStringValue(CACHE_KEY, cache.objToStr(this));
    }

    private void mapPut(HashMap<String, Object> map, String key, String value) {
        // Null or empty values are left out of the map rather than sent as blank keys.
        if (StringUtil.isNotEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Only carNo and the two expiry dates go into the nested map under "stepThreeReqVO"; the image
     * fields are not sent. The caller's map is changed in place and also returned.
     */
    public Map<String, Object> makeHttpRequest(Map<String, Object> params) {
        HashMap<String, Object> threeMap = new HashMap<>();

        mapPut(threeMap, "carNo", carNo);
        mapPut(threeMap, "inspectExpire", inspectExpire);
        mapPut(threeMap, "insuranceExpire", insuranceExpire);

        params.put("stepThreeReqVO", threeMap);
        return params;
    }

    /**
     * carNo is the one field where the incoming value wins when it is non-empty. Every other field
     * keeps its local value and takes newd's only when the local one is empty, so local vci "a"
     * with new vci "b" stays "a".
     */
    public void merge(PublishdataStep3 newd) {
        if (StringUtil.isNotEmpty(newd.carNo)) {
            carNo = newd.carNo;
        }
        if (StringUtil.isEmpty(vehicleLic)) {
            vehicleLic = newd.vehicleLic;
        }
        if (StringUtil.isEmpty(inspectMark)) {
            inspectMark = newd.inspectMark;
        }
        if (StringUtil.isEmpty(insurance)) {
            insurance = newd.insurance;
        }
        if (StringUtil.isEmpty(insuranceBackUp)) {
            insuranceBackUp = newd.insuranceBackUp;
        }
        if (StringUtil.isEmpty(vci)) {
            vci = newd.vci;
        }
        if (StringUtil.isEmpty(vciBackUp)) {
            vciBackUp = newd.vciBackUp;
        }
        if (StringUtil.isEmpty(inspectExpire)) {
            inspectExpire = newd.inspectExpire;
        }
        if (StringUtil.isEmpty(insuranceExpire)) {
            insuranceExpire = newd.insuranceExpire;
        }
    }

    public boolean isHaveAllData() {
        // True only when the three main images and both expiry dates are non-empty.
        // insuranceBackUp, vci and vciBackUp are not checked.
        boolean res = true;
        if (StringUtil.isEmpty(vehicleLic)) {
            res = false;
        } else if (StringUtil.isEmpty(inspectMark)) {
            res = false;
        } else if (StringUtil.isEmpty(insurance)) {
            res = false;
        } else if (StringUtil.isEmpty(inspectExpire)) {
            res = false;
        } else if (StringUtil.isEmpty(insuranceExpire)) {
            res = false;
        }

        return res;
    }

    /*不仅只需要为空为Null吗，还要检查带有/标记的*/
    public boolean isNeedUploadPic() {
        // True as soon as any of the six image fields is a non-empty value starting with "/". A
        // value starting with "http", or an empty field, does not count.
        boolean res = false;
        if (StringUtil.isNotEmpty(vehicleLic) && vehicleLic.startsWith("/")) {
            res = true;
        } else if (StringUtil.isNotEmpty(inspectMark) && inspectMark.startsWith("/")) {
            res = true;
        } else if (StringUtil.isNotEmpty(insurance) && insurance.startsWith("/")) {
            res = true;
        } else if (StringUtil.isNotEmpty(insuranceBackUp) && insuranceBackUp.startsWith("/")) {
            res = true;
        } else if (StringUtil.isNotEmpty(vci) && vci.startsWith("/")) {
            res = true;
        } else if (StringUtil.isNotEmpty(vciBackUp) && vciBackUp.startsWith("/")) {
            res = true;
        }
        return res;
    }
}
