package com.Galnelio.model.bean;

/**
 * 返回证件照识别结果：识别状态 识别类型 识别结果外层提示
 */

public class DrivInfoBean {

    /**
     * 行驶证正本识别状态
     */
    public String vehicleLicStatus;
    /**
     * 行驶证背面状态 1有效 2拒绝
     */
    public String vehicleLicBackStatus;

    /**
     * 行驶证副本identify状态 1有效 2拒绝
     */
    public String vehicleViceLicStatus;

    /**
     * 行驶证副本的其他审核意见
     */
    public String vehicleViceAdvise;

    /**
     * 返回行驶证副本的地址 对应识别状态为2 显示
     */
    public String vehicleViceLicUrl;

    /**
     * 行驶证正面其他审核意见
     */
    public String vehicleLicAdvise;

    /**
     * 行驶证背面其他审核意见
     */
    public String vehicleLicBackAdvise;

    /**
     * 行驶证背面地址 对应状态为2 显示
     */
    public String vehicleLicBackUrl;

    /**
     * 行驶证正面地址 对应状态为2 显示
     */
    public String vehicleLicUrl;

}
