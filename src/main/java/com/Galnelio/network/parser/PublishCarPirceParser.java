/*
 * Reads a car price suggestion into string fields: guide price, weekend, monthly and daily prices,
 * a monthly profit range, and an owner URL. debug replaces all of them with fixed sample figures.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;

public class PublishCarPirceParser extends IBaseParser {
    public String guidePrice; // 指导价
    public String weekendPrice; // 周末价
    public String monthPrice; // 月平均价格
    public String dayPrice; // 日均价
    public String monthProfitMin; // 月收益 最小值
    public String monthProfitMax; // 月收益 最大值
    public String ownerUrl; // 测算价格

    public PublishCarPirceParser(String string) {
        super(string);
        // All fields stay null when resData is null, and prices are kept as the strings received.
        if (resData != null) {
            guidePrice = JsonUtil.getValueOfStr2(resData, "guidePrice");
            weekendPrice = JsonUtil.getValueOfStr2(resData, "weekendPrice");
            monthPrice = JsonUtil.getValueOfStr2(resData, "monthPrice");
            dayPrice = JsonUtil.getValueOfStr2(resData, "dayPrice");
            monthProfitMin = JsonUtil.getValueOfStr2(resData, "monthProfitMin");
            monthProfitMax = JsonUtil.getValueOfStr2(resData, "monthProfitMax");
            ownerUrl = JsonUtil.getValueOfStr2(resData, "ownerUrl");
        }
    }

    /**
     * Overwrites every field, including any parsed values, with sample data. Here 2000 and 5000
     * form the monthly profit range.
     */
    public void debug() {
        guidePrice = "100";
        weekendPrice = "120";
        monthPrice = "90";
        dayPrice = "104";
        monthProfitMin = "2000";
        monthProfitMax = "5000";
        ownerUrl = "https://www.baidu.com";
    }
}
