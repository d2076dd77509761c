/*
 * Parses a price breakdown: the constructor reads a tip and a total from resData, then builds a
 * list of groups, and each group builds its own list of cost items from its costItemList array.
 * Both levels use the same per-element rule: an element that is not a JSON object is logged and
 * skipped while the rest still load.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarPriceDetailsParser extends IBaseParser {
    public List<stGroupList> mGroupList = new ArrayList<CarPriceDetailsParser.stGroupList>();
    public String tips;
    public String totalPrice;

    /**
     * Inner, not static, so instances can only be created through a parser instance, as the
     * constructor below does.
     */
    public class stGroupList {
        public String groupName;
        public String groupValue;
        public String groupValueColor;
        public List<stCostItemList> mCostItemList = new ArrayList<CarPriceDetailsParser.stCostItemList>();

        public stGroupList(JSONObject json) {
            groupName = JsonUtil.getValueOfStr2(json, "groupName");
            groupValue = JsonUtil.getValueOfStr2(json, "groupValue");
            groupValueColor = JsonUtil.getValueOfStr2(json, "groupValueColor");
            JSONArray mjson = JsonUtil.getValueOfJsonArray(json, "costItemList");
            if (mjson != null) {
                for (int i = 0; i < mjson.length(); i++) {
                    try {
                        // The cast throws for a non-object element; the catch drops just that item
                        // and the loop continues.
                        mCostItemList.add(new stCostItemList((JSONObject) mjson.get(i)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class stCostItemList {
        public String costName;
        public String costValue;
        public String costValueColor;
        public String formula;
        public String hintUrl;
        public String discountDesc;
        public String importantContent;

        public stCostItemList(JSONObject json) {
            costName = JsonUtil.getValueOfStr2(json, "costName");
            costValue = JsonUtil.getValueOfStr2(json, "costValue");
            costValueColor = JsonUtil.getValueOfStr2(json, "costValueColor");
            formula = JsonUtil.getValueOfStr2(json, "formula");
            hintUrl = JsonUtil.getValueOfStr2(json, "hintUrl");
            discountDesc = JsonUtil.getValueOfStr2(json, "discountDesc");
            importantContent = JsonUtil.getValueOfStr2(json, "importantContent");
        }
    }

    /**
     * Subclass field initializers run after super returns, so mGroupList is already an empty list
     * here and a missing groupList leaves it empty rather than null.
     */
    public CarPriceDetailsParser(String json) {
        super(json);
        tips = JsonUtil.getValueOfStr2(resData, "tips");
        totalPrice = JsonUtil.getValueOfStr2(resData, "totalPrice");
        JSONArray jsonArray = JsonUtil.getValueOfJsonArray(resData, "groupList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    mGroupList.add(new stGroupList((JSONObject) jsonArray.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
