package com.Galnelio.model.bean;

import java.io.Serializable;

/**
 * 停放车辆信息
 */
public class ParkCarInfoModel implements Serializable {

    public String carNo;                 //!<车牌号后4位
    public String carName;               //!<车辆品牌
    public String signsMark;            //"<车辆品牌logo
    public String apprStatus;               //!<车辆审核状态 1-已审核 0-非审核
    public String carInfo;               //!<车辆信息 排量/车型/变速箱
    public String handTakeInfo;          //!取车难度系数
    public String confiInfo;             //!车辆配置信息 排量/车型/变速箱
    public String drivingLicenseInfo;    //!行驶证等信息
    public String replyFlag;            //!车主是否可以预约 1：可以预约，0：手动接单
    /**
     * The carP_, carC_ and carLR_ prefixes group the price, competitiveness and income values.
     */
    public String carP_dayPrice;         //!车辆日均价
    public String carP_holidayPrice;     //!假期均价
    public String carC_competitiveTxt;   //!竞争力描述
    public String carC_competitiveIndex; //!车辆竞争力指数
    public String carLR_carLevel;        //!车辆收入水平：A/S/B/C
    public String carLR_costRate;        //!车辆收入水平比例
    public String orderTime;
    public String orderStartEndTime;
    public String busyTime;
    public String incomeAmt;             //!<昨日收益

    /**
     * Like the other flags here, this is "1" or "0" stored as text.
     */
    public String carGuideFlag;          //!<车辆是否一键卖车 1-是 0-否
    public String emailAuth;             //!<email是否认证 1-是 0-否

    public String plateNum;
    public String isShenMaCar;          //! 是否神马车 1-是 0-否
    public String useType;              //!车辆租金等级


    public String updatePhotoFlag;        //!<车辆图片是否存在待审核状态  1-是 0-否
    public String photoEntranceFlag;        //!<车辆上传图片入口
    //! 车辆图片状态
    public String photoStatusTxt;

    public String picTxt;
    /**
     * priceCalendar and picJSONArray are plain Strings here, not parsed JSON.
     */
    public String priceCalendar;
    public String acceptanceRequirementUrl;
    public String picDisplayFlag; //图片文案
    public String picName;//图片路径
    public String picDes; //图片描述
    public String picJSONArray;
    public String uploadPicNum; //差几张图
    public String specialSettingTitle;   //! 特殊设置
    public String specialSettingDesc;    //! 特殊设置
    public String specialSettingUrl;     //! 特殊设置
}
