/*
 * Holds a banner shown between filter items: image URL, jump URL and image size, filled from JSON
 * by init and reset by clear.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 筛选Item之间的Banner实体类
 */

public class V640FilterItemBannerResVo implements Serializable {

    public String imagePath; //图片的URL     必填
    public String goUrl;     //图片跳转的页面URL     必填
    public int imageWidth;     //图片宽度
    public int imageHeight;    //图片高度

    public void init(JSONObject json) {
        // On null the previous values are kept, so call clear first to drop them.
        if (json == null) return;
        imagePath = JsonUtil.getValueOfStr2(json, "imagePath");
        goUrl = JsonUtil.getValueOfStr2(json, "goUrl");
        imageWidth = JsonUtil.getValueOfInt(json, "imageWidth");
        imageHeight = JsonUtil.getValueOfInt(json, "imageHeight");
    }

    /**
     * Restores the values a new instance starts with.
     */
    public void clear() {
        imagePath = null;
        goUrl = null;
        imageWidth = 0;
        imageHeight = 0;
    }
}
