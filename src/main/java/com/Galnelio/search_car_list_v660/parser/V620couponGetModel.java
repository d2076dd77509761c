/*
 * Holds a coupon prompt configuration, all read from JSON by init: a nativeStyle key that selects
 * a native style, a jump target, a description, a banner image, and a floating-frame image with
 * its two size values.
 */
package com.Galnelio.search_car_list_v660.parser;

import com.Galnelio.network.response.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class V620couponGetModel implements Serializable {
    public String nativeStyle;//配置原生样式的，"SEARCH_BANNER_POPUP_YHQ"是搜索页面优惠券领取提示的弹窗

    public String goType;
    public String goUrl;
    public String couponDescInfo;
    public String bannerImageUrl;  //整e保优惠券领取的图片

    public String floatingFramePath;          //阻挡弹框图片地址
    public int floatingFrameWeight;
    public int floatingFrameHeight;

	/**
	 * A null json leaves the strings null and both ints at 0. The first size value is read from
	 * the "floatingFrameWeight" key, as named.
	 */
	public void init(JSONObject json){
        if (json != null) {
            nativeStyle = JsonUtil.getValueOfStr2(json,"nativeStyle");
            goType= JsonUtil.getValueOfStr2(json, "goType");
            goUrl = JsonUtil.getValueOfStr2(json, "goUrl");
            couponDescInfo = JsonUtil.getValueOfStr2(json, "couponDescInfo");
            bannerImageUrl = JsonUtil.getValueOfStr2(json, "bannerImageUrl");
            floatingFramePath = JsonUtil.getValueOfStr2(json, "floatingFramePath");
            floatingFrameWeight = JsonUtil.getValueOfInt(json, "floatingFrameWeight");
            floatingFrameHeight = JsonUtil.getValueOfInt(json, "floatingFrameHeight");
        }
    }
}
