/*
 * Tracks the shortcut tags the user has picked against the server's tag config.
 * setShortcutTagConfigList rebuilds the lists of offered and bannered tags as "tagKey_tagValue"
 * strings and drops picks that are no longer offered. addStLable and removeStLable edit the picks,
 * and httpRequest sends the key of the latest picked tag that has a banner. Picks keep the order
 * they were added in, which that lookup relies on.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键选车
 */
public class ShortcutLabelModel implements Serializable {

    private List<String> list = new ArrayList<>();//服务器返回 的所有tag集合,只包含TagKey和TagValue
    private List<String> existBannerTagList = new ArrayList<>();//服务器返回 的对应bannerflag=1 的所有tag集合,只包含TagKey和TagValue
    private List<String> stList = new ArrayList<>();//一键选车的tag集合
    private String shortcutTagConfigList;//服务器返回的完整tag集合


    //服务器的一键选车默认tag名称写死
    private static final String ST_DEFAULTLABLE_TAGNAME = "excellentCar";

    public void setShortcutTagConfigList(JSONArray shortcutTagConfigList, String bannerTagFilter) {
        if (list.size() > 0) {
            list.clear();
        }
        if (existBannerTagList.size() > 0) {
            existBannerTagList.clear();
        }
        // The two lookup lists are emptied before this check, so a null or empty array leaves them
        // empty while the picked list and the stored config text stay as before.
        if (shortcutTagConfigList == null || StringUtil.isEmpty(shortcutTagConfigList.toString())) {
            return;
        }
        this.shortcutTagConfigList = shortcutTagConfigList.toString();
        JSONArray jsonArray = null;
        try {
            // If the text does not parse, jsonArray stays null and the picked list is not pruned.
            jsonArray = new JSONArray(this.shortcutTagConfigList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each entry becomes key and value joined by an underscore, e.g. tagKey
                    // "color" with tagValue "red" gives "color_red"; an entry that throws is
                    // logged and skipped.
                    list.add(JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "tagKey") + "_" + JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "tagValue"));
                    if ("1".equals(JsonUtil.getValueOfStr2(jsonArray.getJSONObject(i), "bannerFlag"))) {
                        existBannerTagList.add(JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "tagKey") + "_" + JsonUtil.getValueOfStr(jsonArray.getJSONObject(i), "tagValue"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Keeps only the picked tags that still appear in the new config, in their original
            // order.
            Iterator<String> listIterator = stList.iterator();
            List<String> linkedList = new ArrayList<>();
            while (listIterator.hasNext()) {
                String item = listIterator.next();
                if (list.contains(item)) {
                    linkedList.add(item);
                } else {
                    listIterator.remove();
                }
            }
            stList = linkedList;
        }
    }

    public static <T> List<T> copyIterator(Iterator<T> iter) {
        List<T> copy = new ArrayList<T>();
        while (iter.hasNext())
            copy.add(iter.next());
        return copy;
    }

    /**
     * 上传tag筛选信息才服务器
     */
    public Map<String, Object> httpRequest(Map<String, Object> params) {
        String existBannerLastTagName = getExistBannerLastKey();
        // lastTagFilter is added only when some picked tag has a banner; otherwise the map is
        // returned unchanged.
        if (StringUtil.isNotEmpty(existBannerLastTagName)) {
            params.put("lastTagFilter", existBannerLastTagName);
        }
        return params;
    }

    /**
     * 后台查询到有banner配置的最后一个筛选条件的key
     */
    public String getExistBannerLastKey() {
        // Walks the picked list from last to first and returns the text before the first
        // underscore of the first bannered match. For example, picks ["color_red","brand_x"] with
        // only "color_red" bannered give "color". With no match or an empty list it returns an
        // empty string.
        if (existBannerTagList.size() > 0 && stList.size() > 0) {
            //从后往前查找有banner配置的标签
            //只传一个lastTagFilter参数
            for (int i = stList.size(); i > -1; i--) {
                int addIndex = i - 1;
                if (addIndex > -1 && addIndex < stList.size()) {
                    String isExistBanner = stList.get(addIndex);
                    if (existBannerTagList.contains(isExistBanner)) {
                        int index = isExistBanner.indexOf("_");
                        if (index != -1) {
                            return isExistBanner.substring(0, index);
                        }
                    }
                }
            }
        }
        return "";
    }

    public List<String> getStList() {
        return stList;
    }

    public List<String> getList() {
        return list;
    }

    public String getShortcutTagConfigList() {
        return shortcutTagConfigList;
    }


    /**
     * Returns the first config entry whose tagKey equals tagKey or whose tagName equals tagName;
     * null when the stored config does not parse or nothing matches.
     */
    public JSONObject getStJSONObject(String tagKey, String tagName) throws JSONException {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(shortcutTagConfigList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (tagKey.equals(JsonUtil.getValueOfStr(jsonObject, "tagKey"))
                        || tagName.equals(JsonUtil.getValueOfStr(jsonObject, "tagName"))) {
                    return jsonObject;
                }
            }
        }
        return null;
    }

    /**
     * 添加之前处理
     */
    public void addStLable(String string) {
        // New tags are appended, so the most recent pick is checked first by
        // getExistBannerLastKey; a repeat is ignored.
        if (!stList.contains(string)) {
            stList.add(string);
        }
    }

    /**
     * 移除时之处理
     */
    public void removeStLable(String string) {
        if (stList.contains(string)) {
            this.stList.remove(string);
        }
    }


    public void clearAtt() {
        // Only the picked tags are cleared; the config text and lookup lists remain.
        stList.clear();
    }
}
