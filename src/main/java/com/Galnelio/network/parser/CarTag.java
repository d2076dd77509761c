/*
 * Holds a tag image URL with its width and height read from one JSON object; a null object leaves
 * the URL null and both sizes zero.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class CarTag {
    public String imageUrl;
    public int width;
    public int height;

    public CarTag(JSONObject json) {
        if (json == null) {
            return;
        }
        imageUrl = JsonUtil.getValueOfStr2(json, "imageUrl");
        width = JsonUtil.getValueOfInt(json, "width");
        height = JsonUtil.getValueOfInt(json, "height");
    }

}
