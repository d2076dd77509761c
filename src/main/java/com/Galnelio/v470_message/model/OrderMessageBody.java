/*
 * Holds the order details carried inside an order message: order number, picture path, brand and
 * model text, engine size with its unit, rental days and gearbox description. Every value is a
 * String, so numeric values such as rentDay arrive as text and are null when absent.
 */
package com.Galnelio.v470_message.model;

/**
 * The fields are public and also have getters and setters, so direct writes and setter calls
 * change the same state.
 */
public class OrderMessageBody {
    public String orderNo;
    public String picPath;
    public String brandTxt;
    public String typeTxt;
    /**
     * The engine size is kept as text with no unit; the matching unit is held separately in
     * ccUnit.
     */
    public String cylinderCapacity;
    public String ccUnit;          //排量单位
    public String rentDay;         //租用天数
    public String gearboxType;     //档位描述

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getBrandTxt() {
        return brandTxt;
    }

    public void setBrandTxt(String brandTxt) {
        this.brandTxt = brandTxt;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        this.typeTxt = typeTxt;
    }

    public String getCylinderCapacity() {
        return cylinderCapacity;
    }

    public void setCylinderCapacity(String cylinderCapacity) {
        this.cylinderCapacity = cylinderCapacity;
    }

    public String getCcUnit() {
        return ccUnit;
    }

    public void setCcUnit(String ccUnit) {
        this.ccUnit = ccUnit;
    }

    public String getRentDay() {
        return rentDay;
    }

    public void setRentDay(String rentDay) {
        this.rentDay = rentDay;
    }

    public String getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(String gearboxType) {
        this.gearboxType = gearboxType;
    }
}
