package com.Galnelio.model.bean;

/**
 * 自营车提车信息
 */
public class HandtakeInfoBean {
    /**
     * 车辆详情desc描述 例如：无懈可击，具体如下：
     */
    public String carDesc;
    /**
     * 车辆详情的carLat 例如：车所在的纬度
     */
    public String carLat;
    /**
     * 车辆详情的carLon 例如：车所在的经度
     */
    public String carLon;
    /**
     * 车辆详情的carAddr 例如：车所在的地址
     */
    public String carAddr;

    /**
     * 自营车辆特有字段 周中价
     */
    public String dayPrice;
    /**
     * 自营车辆特有字段 周末价
     */
    public String holidayPrice;
}
