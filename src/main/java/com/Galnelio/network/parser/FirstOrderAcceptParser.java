/*
 * Parses a settings page into a tree: settingList entries become SettingListVO, each holding
 * clickable texts and setting items, and each SettingItemListVO holds its own clickable texts and
 * sub-items. Every level is built in its constructor from the JSON object above it, and every
 * array follows the same rule: a missing array leaves an empty list, and an element that is not a
 * JSON object is logged and skipped. ClickTextListVO is reused at both levels.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstOrderAcceptParser extends BaseParser {
    /**
     * Filled in response order; elements that fail to parse are left out, so positions may not
     * match the response.
     */
    public List<SettingListVO> SettingListArray = new ArrayList<>();
    public String tips;
    public String footTips;

    public FirstOrderAcceptParser(String json) {
        super(json);
        tips = JsonUtil.getValueOfStr2(resData, "tips");
        footTips = JsonUtil.getValueOfStr2(resData, "footTips");
        JSONArray array = JsonUtil.getValueOfJsonArray(resData, "settingList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    SettingListArray.add(new SettingListVO((JSONObject) array.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Inner, non-static classes like this one can only be created through this parser instance, as
     * the constructors here do.
     */
    public class SettingListVO {
        public String title;
        public String desc;
        public List<ClickTextListVO> clickTextListArray = new ArrayList<>();
        public List<SettingItemListVO> settingItemListVO = new ArrayList<>();
        public String jumpText;
        public String jumpUrl;


        /**
         * jumpText and jumpUrl are read between the two arrays; each comes from its own key, so
         * the order of reads does not change the result.
         */
        public SettingListVO(JSONObject json) {
            title = JsonUtil.getValueOfStr2(json, "title");
            desc = JsonUtil.getValueOfStr2(json, "desc");
            JSONArray array = JsonUtil.getValueOfJsonArray(json, "clickTextList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        clickTextListArray.add(new ClickTextListVO((JSONObject) array.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            jumpText = JsonUtil.getValueOfStr2(json, "jumpText");
            jumpUrl = JsonUtil.getValueOfStr2(json, "jumpUrl");

            JSONArray array2 = JsonUtil.getValueOfJsonArray(json, "settingItemList");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    try {
                        settingItemListVO.add(new SettingItemListVO((JSONObject) array2.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class SettingItemListVO {
        public String itemName;
        public String itemValue;
        public String itemDesc;
        public String itemValueType;
        public List<ClickTextListVO> itemClickTextListArray = new ArrayList<>();
        public List<SettingSubItemListVO> settingSubItemListArray = new ArrayList<>();

        /**
         * itemValueType is kept as raw text; nothing here interprets it or checks it against
         * itemValue.
         */
        public SettingItemListVO(JSONObject json) {
            itemName = JsonUtil.getValueOfStr2(json, "itemName");
            itemDesc = JsonUtil.getValueOfStr2(json, "itemDesc");

            JSONArray array = JsonUtil.getValueOfJsonArray(json, "itemClickTextList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        itemClickTextListArray.add(new ClickTextListVO((JSONObject) array.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            itemValue = JsonUtil.getValueOfStr2(json, "itemValue");
            itemValueType = JsonUtil.getValueOfStr2(json, "itemValueType");
            // The tree goes one level deeper only; SettingSubItemListVO holds a plain name and
            // value and no further lists.
            JSONArray array2 = JsonUtil.getValueOfJsonArray(json, "settingSubItemList");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    try {
                        settingSubItemListArray.add(new SettingSubItemListVO((JSONObject) array2.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class SettingSubItemListVO {
        public String subItemName;
        public String subItemValue;


        public SettingSubItemListVO(JSONObject json) {
            subItemName = JsonUtil.getValueOfStr2(json, "subItemName");
            subItemValue = JsonUtil.getValueOfStr2(json, "subItemValue");
        }
    }


    /**
     * Shared by the entry and item levels, reading the clickText and clickUrl keys of one object.
     */
    public class ClickTextListVO {
        public String clickText;
        public String clickUrl;

        public ClickTextListVO(JSONObject json) {
            clickText = JsonUtil.getValueOfStr2(json, "clickText");
            clickUrl = JsonUtil.getValueOfStr2(json, "clickUrl");
        }
    }

}
