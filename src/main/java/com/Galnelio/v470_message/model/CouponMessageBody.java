/*
 * Carries what a coupon chat message shows: title, subtitle, picture paths, app navigation link
 * data, and the same car fields that CarMessageBody holds, all as public Strings with plain
 * accessors. Both constructors go through the IBaseParser constructor with a string, the
 * no-argument one with null, and this class never reads that string itself, so fields are filled
 * either by the parent type or by the setters. The car fields are copies declared here rather than
 * an embedded CarMessageBody, so moving data between the two is done field by field.
 */
package com.Galnelio.v470_message.model;

import com.Galnelio.network.parser.IBaseParser;

public class CouponMessageBody extends IBaseParser {

    public String title;
    public String subTitle;
    /**
     * picPath and couponPicPath are independent fields, and neither falls back to the other when
     * empty.
     */
    public String picPath;
    public String link;  // 	app端跳转所需信息
    public String nativeProperties; //app端跳转所需参数
    public String nativeParams; //    参数模板


    public String couponPicPath;  //   图片地址


    /**
     * From here on the fields mirror CarMessageBody name for name, including the String status
     * codes and the dayPrice format, so the same reading rules apply to both.
     */
    public String carNo;// 	车牌号；
    /**
     * 0 未申请; 1 申请中; 2 通过
     */
    public String status;
    public String brandTxt;///品牌 (不带型号) ;

    public String typeTxt;// 车型;
    public String plateNum;//    车牌;
    public String cylinderCapacity;//    排量;

    public String ccUnit;//    1 自吸 2 涡轮增压;

    public String gearboxType;//  自动/手动 1 自动 2 手动;
    public String dayPrice;//    日均价：价格|百分比（减价）  长度为0（未计算出）;

    public String holidayPrice;//    节假日均价;
    public String noticeText; // 补充说明;

    /**
     * The string is handed straight to IBaseParser and this constructor assigns no field, so
     * content in it only reaches the fields if the parent type fills them.
     */
    public CouponMessageBody(String string) {
        super(string);
    }

    public CouponMessageBody() {
        // Delegates with null, so the parent constructor has to accept a null string for a default
        // instance to be built.
        this(null);
    }

    /**
     * Accessors read and write the public fields directly, with no validation.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNativeProperties() {
        return nativeProperties;
    }

    public void setNativeProperties(String nativeProperties) {
        this.nativeProperties = nativeProperties;
    }

    public String getNativeParams() {
        return nativeParams;
    }

    public void setNativeParams(String nativeParams) {
        this.nativeParams = nativeParams;
    }

    public String getCouponPicPath() {
        return couponPicPath;
    }

    public void setCouponPicPath(String couponPicPath) {
        this.couponPicPath = couponPicPath;
    }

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
