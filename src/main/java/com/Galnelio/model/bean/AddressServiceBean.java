/*
 * Holds one selectable address with its coordinates, city and service flags. init copies another
 * bean's values and assigns a list position, and isSupportSrv reads the pickup flag.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

/**
 * 会展机场地址列表
 */
public class AddressServiceBean {
    public String getReturnFlag;// 订单取送车（0：不支持   1：支持，界面操作采用当前地址是否支持的判断方式兼容老版本）
    public String isAirport;// 是否机场（0：否  1：是）
    public String isExact;// 是否精确地址（0：否  1：是）
    public String addressTitle;// 地址名称
    public String addressContent;// 地址具体信息
    public String lon;// 经度
    public String lat;// 纬度
    public String cityCode;// 城市code
    public String cityName;// 城市name
    public int priority;// 列表排序使用【按照当前返回的列表顺序进行显示】


    /**
     * Copies every field from bean except priority, which comes from the argument. bean must be
     * non-null.
     */
    public void init(AddressServiceBean bean, int priority) {
        this.addressTitle = bean.addressTitle;
        this.addressContent = bean.addressContent;
        this.lat = bean.lat;
        this.lon = bean.lon;
        this.cityCode = bean.cityCode;
        this.cityName = bean.cityName;
        this.isExact = bean.isExact;
        this.isAirport = bean.isAirport;
        this.getReturnFlag = bean.getReturnFlag;
        this.priority = priority;
    }

    /**
     * Only the exact value "1" means supported. A null, empty or "0" flag gives false.
     */
    public boolean isSupportSrv() {
        return StringUtil.isNotEmpty(getReturnFlag) && getReturnFlag.equals("1");
    }

}
