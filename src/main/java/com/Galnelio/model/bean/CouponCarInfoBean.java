/*
 * Holds one car shown when claiming a coupon: picture, brand, day, weekend and holiday prices,
 * trade count, selection flag, gearbox and plate. It is Serializable so instances can be passed
 * whole.
 */
package com.Galnelio.model.bean;

import java.io.Serializable;

/**
 * 领取优惠券想加载车辆数据
 */
public class CouponCarInfoBean implements Serializable {

    public String coverPic;

    public String brandInfo;

    public String dayPrice;

    public String weekendPrice;

    public String holidayPrice;

    public String transCount;

    public String carNo;

    /**
     * 0不选中，1选中
     */
    public String checked;

    public String gbType;

    public String plateNum;

    public String sweptVolum;

}
