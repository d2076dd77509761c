/*
 * Carries the parameters for opening the car search list: scene, search text, city, address and
 * coordinates, and optional filter strings. A caller builds an instance, sets any filters, and
 * calls fillIntent to copy every value into an Intent under the INTENT_ keys. The receiving screen
 * reads some of them back through the static getters, which take the Activity whose intent holds
 * the extras. Writer and readers must agree on each key and its type, since the extras are looked
 * up by those strings.
 */
package com.Galnelio.search_car_list_v660;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 数据模型
 */
public class stSearchFilterPara {

    public static final String INTENT_cityCode = "intent.cityCode";
    public static final String INTENT_cityName = "intent.cityName";
    public String cityCode;
    public String cityName;

    public static final String INTENT_SCENE_NAME = "intent.scene.name";
    public static final String INTENT_SCENE_CODE = "intent.scene.code";
    private String sceneName;
    private String sceneCode;

    public static final String INTENT_SEARCHCONTENT = "intent.searchcontent";
    private String searchContent;

    public static final String INTENT_filterJson_carTag = "carTag";
    public static final String INTENT_filterJson_specialTag = "specialTag";
    public static final String INTENT_filterJson_useType = "useType";
    public static final String INTENT_filterJson_bTime = "bTime";
    public static final String INTENT_filterJson_eTime = "eTime";
    /**
     * Holds the JSON text of an array of objects with "key" and "value" fields; see
     * getFilterJson_filterParms.
     */
    public static final String INTENT_filterParms = "filterParms";
    public static final String INTENT_utm = "utm";
    private String filterJson_carTag;
    private String filterJson_specialTag;
    private String filterJson_useType;
    private String bTime;
    private String eTime;
    private String filterParms;

    public static final String INTENT_isExact = "intent.isExact";
    public boolean isExact;

    public static final String INTENT_isExitClean = "isExitClean";
    /**
     * Sent as the string "1" or "0", not as a boolean extra.
     */
    private boolean isExitClean = false;


    public static final String INTENT_addressTitle = "addr_title";
    public static final String INTENT_addressContent = "addr_content";

    public static final String INTENT_lat = "addr_lat";
    public static final String INTENT_lon = "addr_lon";
    public String lat;
    public String lon;
    public String addressTitle;
    public String addressContent;

    public boolean isUseAtService;

    /**
     * Uses the city cached in the user's MMKV store. The address, coordinates and isExact stay
     * unset, so fillIntent writes them as null or false.
     */
    public stSearchFilterPara(String sceneName, String sceneCode, String searchContent) {
        this.sceneName = sceneName;
        this.sceneCode = sceneCode;
        // A null search text is stored as an empty string, so this extra is not put as null.
        if (searchContent == null) {
            this.searchContent = "";
        } else {
            this.searchContent = searchContent;
        }
        //默认添加缓存的城市
        this.cityCode = AppMMkvData.getUserMMKV().getChooseCityCode();
        this.cityName = AppMMkvData.getUserMMKV().getChooseCityName();
    }

    /**
     * Takes the city from the caller instead of the cache, along with the address, coordinates and
     * exact flag.
     */
    public stSearchFilterPara(String sceneName, String sceneCode, String searchContent, String addressTitle, String addressContent, String lat, String lon, String curCityCode, String curCityName, boolean exact) {
        if (searchContent == null) {
            this.searchContent = "";
        } else {
            this.searchContent = searchContent;
        }
        this.sceneName = sceneName;
        this.sceneCode = sceneCode;
        this.addressTitle = addressTitle;
        this.addressContent = addressContent;
        this.lat = lat;
        this.lon = lon;
        this.cityCode = curCityCode;
        this.cityName = curCityName;
        this.isExact = exact;
    }

    public void setFilterJson_carTag(String filterJson_carTag) {
        this.filterJson_carTag = filterJson_carTag;
    }

    public void setFilterJson_specialTag(String filterJson_specialTag) {
        this.filterJson_specialTag = filterJson_specialTag;
    }

    public void setFilterJson_useType(String filterJson_useType) {
        this.filterJson_useType = filterJson_useType;
    }

    /**
     * Both ends are set in one call and sent as the separate bTime and eTime extras.
     */
    public void setFilterJson_beTime(String filterJson_bTime, String filterJson_eTime) {
        this.bTime = filterJson_bTime;
        this.eTime = filterJson_eTime;
    }

    public void setFilterJson_isExitClean(boolean isExitClean) {
        this.isExitClean = isExitClean;
    }

    public void setFilterJson_filterParms(String filterParms) {
        this.filterParms = filterParms;
    }


    /**
     * Fields that were never set are written as null, and getStringExtra on the other side returns
     * null for them.
     */
    public void fillIntent(Intent intent) {
        intent.putExtra(INTENT_SCENE_NAME, sceneName);
        intent.putExtra(INTENT_SCENE_CODE, sceneCode);
        intent.putExtra(INTENT_SEARCHCONTENT, searchContent);

        intent.putExtra(INTENT_addressTitle, addressTitle);
        intent.putExtra(INTENT_addressContent, addressContent);
        intent.putExtra(INTENT_lat, lat);
        intent.putExtra(INTENT_lon, lon);
        intent.putExtra(INTENT_cityCode, cityCode);
        intent.putExtra(INTENT_cityName, cityName);
        intent.putExtra(INTENT_isExact, isExact);
        intent.putExtra(INTENT_filterJson_carTag, filterJson_carTag);
        intent.putExtra(INTENT_filterJson_specialTag, filterJson_specialTag);
        intent.putExtra(INTENT_filterJson_useType, filterJson_useType);
        intent.putExtra(INTENT_filterParms, filterParms);
        intent.putExtra(INTENT_filterJson_bTime, bTime);
        intent.putExtra(INTENT_filterJson_eTime, eTime);
        // Encoded as text so getFilterJson_isExitClean can test for "1"; anything else, including
        // a missing extra, reads as false.
        intent.putExtra(INTENT_isExitClean, isExitClean ? "1" : "0");
    }


    /**
     * Each static getter reads the activity's current intent, so it reflects a later setIntent if
     * one was made.
     */
    public static String getFilterJson_carTag(Activity activity) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(INTENT_filterJson_carTag);
    }

    public static String getFilterJson_specialTag(Activity activity) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(INTENT_filterJson_specialTag);
    }

    public static String getFilterJson_useType(Activity activity) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(INTENT_filterJson_useType);
    }

    /**
     * Parses the filterParms extra as a JSON array of {key, value} objects into a map. For
     * example, [{"key":"a","value":"1"},{"key":"a","value":"2"}] gives {a=2}, since later
     * duplicates overwrite earlier ones.
     */
    public static Map<String, String> getFilterJson_filterParms(Activity activity) {
        Map<String, String> mapModel = new HashMap<>();
        Intent intent = activity.getIntent();
        String filterParm = intent.getStringExtra(INTENT_filterParms);
        try {
            // A value that is not an array, or an item that is not an object, throws a
            // ClassCastException. It is caught below, and the map keeps the entries added so far.
            JSONArray jsonArrayModel = (JSONArray) new JSONTokener(filterParm).nextValue();
            if (jsonArrayModel != null) {
                for (int i = 0; i < jsonArrayModel.length(); i++) {
                    JSONObject item = (JSONObject) jsonArrayModel.get(i);
                    String key = JsonUtil.getValueOfStr2(item, "key");
                    String value = JsonUtil.getValueOfStr2(item, "value");
                    MyLog.i("temp", "getFilterJson_filterParms key = " + key + "; value = " + value);
                    mapModel.put(key, value);
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged and never reach the caller; it gets the map as built up
            // to that point.
            e.printStackTrace();
        }
        return mapModel;
    }

    public static String getFilterJson_bTime(Activity activity) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(INTENT_filterJson_bTime);
    }

    public static String getFilterJson_eTime(Activity activity) {
        Intent intent = activity.getIntent();
        return intent.getStringExtra(INTENT_filterJson_eTime);
    }

    /**
     * Unlike the other getters it takes an Intent, and it returns true only for the exact string
     * "1".
     */
    public static boolean getFilterJson_isExitClean(Intent intent) {
        String isExitCleanValue = intent.getStringExtra(INTENT_isExitClean);
        return "1".equals(isExitCleanValue);
    }
}
