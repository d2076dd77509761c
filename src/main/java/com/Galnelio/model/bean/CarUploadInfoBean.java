package com.Galnelio.model.bean;

import java.io.Serializable;

/**
 * Upload form values, all held as strings, ids included. The codes differ between fields:
 * avigraphTypeId uses 0/1 for none/present, tachographTypeId uses 1/2, and radarId and
 * skylightsTypeId use 1 for none. Check each field's own listed codes rather than assuming one
 * convention.
 */
public class CarUploadInfoBean implements Serializable {
    /**
     * 请求的requestId（上传车的接口随机生成uuid标记,用于系统回调）
     */
    public String requestId;
    /**
     * 品牌
     */
    public String brand;
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 车牌号
     */
    public String plateNum;
    /**
     * 车型
     */
    public String type;
    /**
     * 车型id
     */
    public String typeId;
    /**
     * 车类型id
     */
    public String driveTypeId;

    /**
     * 车类型txt
     */
    public String driveTypeTxt;

    /**
     * 车座位数id
     */
    public String seatNumId;

    /**
     * 车座位数txt
     */
    public String seatNumTxt;

    /**
     * 变速箱类型
     */
    public String gearboxType;

    /**
     * 里程数id
     */
    public String mileageId;

    /**
     * 排量
     */
    public String cylinderCapacity;

    /**
     * 排量单位
     */
    public String ccUnit;

    /**
     * 发动机型号
     */
    public String engineTypeId;

    /**
     * 0，无 1，有
     */
    public String spareKey;

    /**
     * 导航仪类型：0，无 1，有
     */
    public String avigraphTypeId;

    /**
     * 行车记录仪类型：1，无 2，有
     */
    public String tachographTypeId;

    /**
     * 倒车雷达：1.没有；2.倒车雷达；3.超声倒车影像
     */
    public String radarId;

    /**
     * 天窗类型：1，无， 2，单天窗 3，全景天窗
     */
    public String skylightsTypeId;
    /**
     * 天窗类型 1-无 2-单天窗 3-全景天窗
     */
    public String skylightsTypeTxt;

    /**
     * 真皮座椅：1-是 0-不是
     */
    public String seatTypeId;

    /**
     * 是否有车载播放设备
     */
    public String audioInterface;
    /**
     * 座椅类型txt
     */
    public String seatTypeTxt;

    /**
     * 儿童安全座椅(无:0、有:1)
     */
    public String childSafetySeat;

    /**
     * 颜色id
     */
    public String colorCode;

    /**
     * 倒车雷达描述
     */
    public String radarTxt;

}
