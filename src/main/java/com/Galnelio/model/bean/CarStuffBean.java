/*
 * Four lines of text describing what is kept in the car, set directly through public fields.
 */
package com.Galnelio.model.bean;

/**
 * 封装车上物品bean
 */
public class CarStuffBean {

    /**
     * 第一行信息
     */
    public  String  confiInfo;

    /**
     * 第二行车辆信息
     */
    public  String  carInfo;

    public String  handTakeInfo;

    public   String     drivingLicenseInfo;

}
