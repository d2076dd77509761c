/*
 * Keeps filter selections in a static in-memory string map shared by all callers. Single values
 * are stored under their own key. A grouped value is stored as one entry per sub-key, plus the
 * group key holding the sub-key names joined by "#", which readMap splits again.
 * mergeTwoFilterData fills the cache from a JSON object of conditions and sends each key to its
 * own saver. clearAll empties the cache together with the shortcut tag helper's data.
 */
package com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_filter_condition.FiltDmHelper;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FiltCacheUtils {

    public static final boolean DEBUG = false;
    public static String Log_KEY = "isLocal222";

    private static final String SPLIT = "#";

    /**
     * Holds plain values and "#"-joined sub-key lists in one namespace, so a sub-key and a plain
     * key with the same name share one entry.
     */
    private static Map<String, String> cacheMap = new HashMap<>();

    public static void clearAll() {
        ShortcutTagParseHelper.getInstance().clear();
        cacheMap.clear();
    }

    public static synchronized void save(String key, String value) {

        if (key.equals(Log_KEY)) {
            MyLog.i("SCA", Log_KEY + ", save_shortcutTagConfigList save---- value = " + value);
        }
        cacheMap.put(key, value);
    }

    public static synchronized String read(String key) {
        if (key.equals(Log_KEY)) {
            MyLog.i("SCA", Log_KEY + ", save_shortcutTagConfigList read = " + cacheMap.get(key));
        }
        return cacheMap.get(key);
    }

    /**
     * 将map数据存到缓存中
     *
     * @param key
     * @param map
     * @param itemConfigList
     */
    public static synchronized void saveMap(String key, Map<String, String> map, List<FilterConditionBean.FilterBaseData.ItemConfig> itemConfigList) {
        // First removes the cached entry for every item key of the condition, so items missing
        // from the new map no longer read as set. For map {a:"1", b:"2"} the cache gets a="1",
        // b="2", and key set to "a#b" or "b#a", depending on HashMap order.
        if (itemConfigList != null) {
            for (int ii = 0; ii < itemConfigList.size(); ii++) {
                cacheMap.remove(itemConfigList.get(ii).key);
            }
        }

        if (map == null) {
            // A null map stores "" for the group, which readMap treats as no group and answers
            // with null.
            cacheMap.put(key, "");
        } else {

            String preKeyStr = "";
            for (Map.Entry<String, String> it : map.entrySet()) {

                if (StringUtil.isNotEmpty(preKeyStr)) {
                    preKeyStr += SPLIT;
                }
                preKeyStr += it.getKey();

                cacheMap.put(it.getKey(), it.getValue());
            }
            cacheMap.put(key, preKeyStr);
        }

    }

    /**
     * 从缓存中取值，拼装成map
     *
     * @param key
     * @return
     */
    public static synchronized Map<String, String> readMap(String key) {
        // Splits the group's key list on "#" and rebuilds the map from the sub-key entries.
        // Sub-keys whose value is now empty or missing are left out. Returns null when the group
        // key holds nothing.
        String keys = cacheMap.get(key);
        if (StringUtil.isNotEmpty(keys)) {
            String[] preKeys = keys.split(SPLIT);

            Map<String, String> map = new HashMap<>();
            for (int ii = 0; ii < preKeys.length; ii++) {
                String value = read(preKeys[ii]);
                if (StringUtil.isNotEmpty(value)) {
                    map.put(preKeys[ii], value);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Falls back to 4 when no seq value has been stored.
     */
    public static synchronized int readSeqIndex() {
        String seq = cacheMap.get("seqIndex");
        if (StringUtil.isNotEmpty(seq)) {
            return StringUtil.parseToInt(seq);
        } else {
            return 4;
        }
    }

    public static synchronized void saveSeqIndex(int seqIndex) {

        cacheMap.put("seqIndex", seqIndex + "");
    }


    /**
     * Routes each top-level key of jsonObj to its saver; brandAndTypeList and rentTimeVo are not
     * stored here. The carAutoTeSe case writes fixed carType and leftbar_carName values to the
     * shared FiltDataManager model and sets ignore_carType. That flag skips carType only if
     * carAutoTeSe comes earlier in the key iteration.
     */
    public static void mergeTwoFilterData(SceneFilterManagerV660 sceneFilterManager_instance, JSONObject jsonObj) {
        String scene_key = sceneFilterManager_instance.getSceneCode();
        Iterator<String> keys = jsonObj.keys();
        boolean ignore_carType = false;
        while (keys.hasNext()) {
            String key = keys.next();
            switch (key) {
                case "brandAndTypeList":
                    break;
                case "carAutoTeSe":
                    ignore_carType = true;
                    FiltDataManager.getInstance("").getData().commonModel.setValue("carType", "11");
                    FiltDataManager.getInstance("").getData().commonModel.setValue("leftbar_carName", "凹凸特色");
                    break;
                case "carType":
                    if (!ignore_carType) {
                        FiltDmHelper.save_commonData(scene_key, jsonObj, key);
                    }
                    break;
                case "rentTimeVo":
                    break;
                case "rentAddressVo":
                    FiltDmHelper.save_rentAddressVo(scene_key, jsonObj);
                    break;
                case "seq":
                    save_sortSqe(scene_key, jsonObj);
                    break;
                case "carTagVo":
                    ShortcutTagParseHelper.getInstance().save_shortcutTagConfigList(jsonObj, sceneFilterManager_instance.getBean(),sceneFilterManager_instance.getShortcutTagGroupKey());
                    break;
                default:
                    save_commonData(scene_key, jsonObj, key);
                    break;
            }
        }
    }



    /**
     * Reads "seq" from the JSON, parses it with StringUtil.parseToInt and stores it through
     * saveSeqIndex.
     */
    private static void save_sortSqe(String scene_key, JSONObject jsonObj) {
        int seqIndex = StringUtil.parseToInt(JsonUtil.getValueOfStr(jsonObj, "seq"));
        saveSeqIndex(seqIndex);
    }


    /**
     * A value whose string form contains ":" is read as a JSON object, and its fields are saved as
     * a group with saveMap; any other value is saved as one string. For key "k" holding {"a":"1"},
     * the cache gets a="1" and k="a". A value of "3,5" is saved as k="3,5", the comma-separated
     * form that isHas checks.
     */
    private static void save_commonData(String scene_key, JSONObject jsonObj, String key) {
        String attrValue = JsonUtil.getValueOfStr2(jsonObj, key);
        MyLog.e("common", "Filter, key = " + key + "; value = " + attrValue);

        boolean isSearchAddressType = false;
        if (attrValue.contains(":")) {
            isSearchAddressType = true;
        }
        if (isSearchAddressType) {
            Map<String, String> parms = new HashMap<>();

            JSONObject valueJsonObj = JsonUtil.getValueOfObject(jsonObj, key);
            Iterator<String> iterator = valueJsonObj.keys();
            while (iterator.hasNext()) {
                String key_search = iterator.next();
                String value_search = JsonUtil.getValueOfStr2(valueJsonObj, key_search);

                parms.put(key_search, value_search);
            }
            FiltCacheUtils.saveMap(key, parms, null);
        } else {
            FiltCacheUtils.save(key, attrValue);
        }
    }


    /**
     * Returns false when nothing non-empty is stored under key.
     */
    public static boolean isHas(String key, String value) {
        boolean ret = false;
        String realSave = FiltCacheUtils.read(key);
        if (StringUtil.isNotEmpty(realSave)) {
            // The saved value is a comma-separated list, and the surrounding commas let the first
            // and last entries match too. For example, saved "3,5" and value "5" give ",3,5,"
            // which contains ",5,".
            if (("," + realSave + ",").contains("," + value + ",")) {
                ret = true;
            }
        }

        if (key.equals(Log_KEY)) {
            MyLog.i("SCA", Log_KEY + ", isHas   realSave = " + realSave + ";  ret = " + ret);
        }
        return ret;
    }
}
