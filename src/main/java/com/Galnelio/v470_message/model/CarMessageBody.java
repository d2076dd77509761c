/*
 * Holds one car's listing details for chat messages: identifier, approval status, picture, brand
 * and model, plate, engine and gearbox codes, daily and holiday prices, and a note. Every value,
 * codes and prices included, is kept as a String, so callers compare status as the text "0", "1"
 * or "2" and parse any number themselves. IMMessage carries an instance of it as its car base
 * info.
 */
package com.Galnelio.v470_message.model;

public class CarMessageBody {

    /**
     * 车牌号
     */
    public String carNo;

    /**
     * 0 未申请; 1 申请中; 2 通过
     */
    public String status;

    /**
     * 车辆配图地址
     */
    public String picPath;

    /**
     * 品牌 (不带型号)
     */
    public String brandTxt;

    /**
     * 车型
     */
    public String typeTxt;

    /**
     * 车牌
     */
    public String plateNum;

    /**
     * 排量 1.93L
     */
    public String cylinderCapacity;

    /**
     * 1 自吸 2 涡轮增压
     */
    public String ccUnit;

    /**
     * 1 自动 2 手动
     */
    public String gearboxType;

    /**
     * 日均价：价格|百分比（减价）  长度为0（未计算出）
     */
    public String dayPrice;

    /**
     * 节假日均价
     */
    public String holidayPrice;

    /**
     * 补充说明
     */
    public String noticeText;

    /**
     * Each getter and setter reads or writes the public field of the same name with no check or
     * conversion, so direct field access and accessor calls always see the same state, and a null
     * passed in stays null.
     */
    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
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

    public String getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(String gearboxType) {
        this.gearboxType = gearboxType;
    }

    public String getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getHolidayPrice() {
        return holidayPrice;
    }

    public void setHolidayPrice(String holidayPrice) {
        this.holidayPrice = holidayPrice;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }
}
