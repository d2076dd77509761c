/*
 * Holds one package car for list display: prices, images, descriptions, mileage, seats and gearbox
 * type, exposed both as public fields and through getter and setter pairs. Nothing here parses
 * JSON; callers fill the object through setters or direct field assignment.
 */
package com.Galnelio.search_car_list_v660.parser;

import java.io.Serializable;

public class V500PackageCar implements Serializable {

    /**
     * Getters here return fields exactly as stored, so they may be null, unlike the V500Car
     * getters, which substitute "".
     */
    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * packageOrderUrl has no accessor pair and is reached only through the public field.
     */
    public String packageOrderUrl;
    public String packageId;
    public String name;
    public String tagUrl;//标签图片地址
    public String description;//长租车辆描述
    public String dayPrice;//日价格
    public String preferentialPrice;//日优惠价格
    public String coverImagePath; //车辆图片地址
    public String brandDescription; //品牌型号描述
    public String holidayPrice;//节假日价格
    public String isLocalTxt;//是否为巴图鲁车  0:非巴图鲁车辆  1:巴图鲁车辆
    public String dayMileAgeTxt;//日均公里数
    public String seatNumTxt;//座位数量文本
    public String gbType;		//挡位类型：1.手动挡; 2.自动挡


    public String getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(String dayPrice) {
        this.dayPrice = dayPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public void setBrandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    public String getHolidayPrice() {
        return holidayPrice;
    }

    public void setHolidayPrice(String holidayPrice) {
        this.holidayPrice = holidayPrice;
    }

    public String getIsLocalTxt() {
        return isLocalTxt;
    }

    public void setIsLocalTxt(String isLocalTxt) {
        this.isLocalTxt = isLocalTxt;
    }

    public String getDayMileAgeTxt() {
        return dayMileAgeTxt;
    }

    public void setDayMileAgeTxt(String dayMileAgeTxt) {
        this.dayMileAgeTxt = dayMileAgeTxt;
    }
   /**
    * Holds whatever setPageNum last stored; nothing in this class computes it.
    */
   public int pageNum;

    public int getPageNum() {
        return pageNum;
    }


    /**
     * Returns the short manual ("1") and automatic ("2") labels, without the suffix that
     * V500Car.getGbType adds; other values, null included, give "".
     */
    public String getGbType(){
        String text = "";
        if("1".equals(gbType)){
            text = "手动";
        }else if("2".equals(gbType)){
            text = "自动";
        }
        return text;
    }
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public String getSeatNumTxt() {
        return seatNumTxt;
    }

    public void setSeatNumTxt(String seatNumTxt) {
        this.seatNumTxt = seatNumTxt;
    }
}
