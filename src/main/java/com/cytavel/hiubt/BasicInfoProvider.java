/*
 * Declares the values a report needs from the host app, plus asMap to collect them into one string
 * map.
 */
package com.cytavel.hiubt;

import java.util.HashMap;

/** 该类中主要是需要填充到协议中的参数，这些数据来源需要外部提供
 */
public interface BasicInfoProvider {

    /**
     * 客户端名称
     */
    String getAppName();

    /**
     * 客户端版本
     */
    String getAppVersion();

    /**
     * Channel identifier; BaseBasicInfoProvider leaves this to subclasses.
     */
    String getChannelId();
    /**
     * 运营商
     */
    String getCarrier();

    /**
     * 设备型号
     */
    String getDeviceModel();

    /**
     * 设备ID
     */
    String getDeviceId();

    /**
     * 生产商
     */
    String getManufacturer();

    /**
     * 屏幕宽高
     */
    String getScreenWidth();
    String getScreenHeight();

    /**
     * 网络状态
     */
    String getNetwork();
    /**
     * WI-FI ssid
     */
    String getSsid();

    /**
     * 	用户guid
     */
    String getUserGuid();
    /**
     * 用户id
     */
    String getUserNewId();

    /**
     * 终端类型
     */
    String getPlatform();

    /**
     * 操作系统版本
     */
    String getOsVersion();

    /**
     * 操作系统
     */
    String getOs();

    /**
     * sdk 版本
     */
    String getSdkVersion();

    String getIp();

    String getWANIP();

    /**
     * These location fields and getOaid are read by BaseBasicInfoProvider.asMap only when HiUBT's
     * isNotUpload is false.
     */
    String getLatitude();
    String getLongtitude();
    String getAdCode();
    String getCityCode();
    String getCityName();
    String getOaid();
    String getFingerPrintHash();
    String getClientId();


    /**
     * In BaseBasicInfoProvider the keys are the UBTConstants PARAM names.
     */
    HashMap<String,String> asMap();
}
