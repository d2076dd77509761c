/*
 * Builds a SplashDataBean from a server response. The superclass constructor supplies resData, and
 * each field is copied from it by key. Numeric fields go through StringUtil.parseToInt. isShow is
 * read with getValueOfStr2; the rest use getValueOfStr.
 */
package com.Galnelio.splash;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

public class SplashDataParse extends IBaseParser {
    public SplashDataBean splashDataBean;
    public SplashDataParse(String data) {
        super(data);
        splashDataBean = new SplashDataBean();

        splashDataBean.goUrl = JsonUtil.getValueOfStr(resData, "goUrl");
        splashDataBean.setInterval(JsonUtil.getValueOfStr(resData, "interval"));
        splashDataBean.isShow = JsonUtil.getValueOfStr2(resData, "isShow");
        splashDataBean.ppUpdateTime = JsonUtil.getValueOfStr(resData, "ppUpdateTime");
        splashDataBean.buttonPosition = JsonUtil.getValueOfStr(resData, "buttonPosition");
        splashDataBean.contentType = JsonUtil.getValueOfStr(resData, "contentType");
        splashDataBean.setMediaUrl(JsonUtil.getValueOfStr(resData, "url"));
        splashDataBean.setVideoCoverImgUrl(JsonUtil.getValueOfStr(resData, "coverImgUrl"));
        splashDataBean.brandLogoImgUrl = JsonUtil.getValueOfStr(resData, "brandLogoImgUrl");

        splashDataBean.matchWidth = StringUtil.parseToInt(JsonUtil.getValueOfStr(resData, "matchWidth"));
        splashDataBean.matchHeight = StringUtil.parseToInt(JsonUtil.getValueOfStr(resData, "matchHeight"));
        splashDataBean.displayMaxNum = StringUtil.parseToInt(JsonUtil.getValueOfStr(resData, "displayMaxNum"));
        // isCanPlay restores displayMaxNum from displayMaxNum_src each new day; merge may later
        // replace displayMaxNum with the cached remaining count.
        splashDataBean.displayMaxNum_src = splashDataBean.displayMaxNum;// 先保存为一模一样
        splashDataBean.playInterval = StringUtil.parseToInt(JsonUtil.getValueOfStr(resData, "playInterval"));
    }
}
