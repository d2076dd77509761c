package com.Galnelio.model.bean;

import org.json.JSONArray;

/**
 * 租客获取还车信息
 */
public class GetReturnCarOutlayBean {
    /**
     * useTimeTxt:<br>
     * 中间红色显示区：某年某月某日某点至某年某月某日某点<br>
     * 中间红色显示区：租期：共N天
     */
    public String useTimeTxt;
    /**
     * 车价格文案
     */
    public String carPriceTxt;
    /**
     * 取车距离文字描述<br>
     * 取车距离仍然太远时提示介意改为自取
     */
    public String takeCarDistanceTxt;
    /**
     * 平台补贴
     */
    public String platformSubsidy;
    /**
     * 还车距离文案
     */
    public String revertCarDistanceTxt;

    /**
     * 峰时描述 例如假期峰时
     */
    public String peakMultipleTxt;
    /**
     * 峰时描述 例如假期费用
     */
    public String peakTxt;
    /**
     * 峰时描述 例如假期费用 具体钱数
     */
    public String peakCost;
    /**
     * 公里费
     */
    public String carServiceCost;
    /**
     * 计费规则图片地址
     */
    public String ruleImageUrl;
    /**
     * carServiceCostTxt: 0.00
     */
    public String carServiceCostTxt;

    /**
     * 最大回复时间
     */
    public String replyMax;
    /**
     * 最小回复时间
     */
    public String replyMin;
    /**
     * 每一天的价格日历
     */
    public JSONArray priceCalendar = new JSONArray();

    /**
     * 取车、还车费用
     */
    public String takeCost;
    /**
     * This bean has no parsing method; priceCalendar starts as an empty array and every other
     * field as null. Costs stay strings.
     */
    public String revertCost;

}
