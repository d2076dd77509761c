/*
 * Holds a tag recommendation card read from JSON by init: display position, title, description,
 * button text, and the group, key, name and value of the tag to search by.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class V620tagRecommendModelVo implements Serializable {
    /**
     * Remains -1 only when init receives null.
     */
    public  int showIndex = -1;
    public JSONObject jsonObject;
    public  String title;
    public  String descInfo;//日常价格 竞价价格
    public  String buttonText;//buttonString查看更多
    public String group;//A组指定车主的标签，B组指定车主的标签
    public String tagKey;
    public String tagName;//全城购车
    public String tagValue;//3

    public void init(JSONObject json){
        if (json != null) {
            // Stores a reference to the source object, not a copy, so later changes to that
            // JSONObject show through jsonObject.
            this.jsonObject = json;
            showIndex = JsonUtil.getValueOfInt(json, "showIndex");
            title = JsonUtil.getValueOfStr2(json, "title");
            descInfo= JsonUtil.getValueOfStr2(json, "descInfo");
            buttonText = JsonUtil.getValueOfStr2(json, "buttonText");
            group = JsonUtil.getValueOfStr2(json, "group");
            tagKey = JsonUtil.getValueOfStr2(json, "tagKey");
            tagName = JsonUtil.getValueOfStr2(json, "tagName");
            tagValue  = JsonUtil.getValueOfStr2(json, "tagValue");
        }
    }
}
