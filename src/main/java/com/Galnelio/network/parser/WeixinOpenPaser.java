/*
 * Reads the four values needed to open a WeChat mini program, appId, userName, path and
 * miniprogramType, straight from resData in the constructor; each field holds whatever JsonUtil
 * returns when its key is missing.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

/**
 * 微信小程序数据解析
 */
public class WeixinOpenPaser extends IBaseParser{

    /*
     resData{
		appId	string
		userName	string
		path	string
		miniprogramType	integer
     }
     */
    public String appId;
    public String userName;
    public String path;
    public int miniprogramType; //小程序类型

    public WeixinOpenPaser(String jsonstr){
        super(jsonstr);
        appId = JsonUtil.getValueOfStr(resData,"appId");
        userName = JsonUtil.getValueOfStr(resData,"userName");
        path = JsonUtil.getValueOfStr(resData,"path");
        miniprogramType = JsonUtil.getValueOfInt(resData,"miniprogramType");
    }

}
