/*
 * Holds vehicle license fields and their check results. The three isXPassed methods fail only on
 * status "2", so null, empty or any other value counts as passed. isCheckPassed is true when
 * checkMessage is empty.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class License implements Serializable {
    /**
     * Text fields start as empty strings rather than null, but picPath starts null.
     */
    public String name = "";
    public String cardno = "";
    public String address = "";
    public String issueDate = "";
    public String vehicleType = "";
    public String useCharacte= "";
    public String model= "";
    public String vin= "";
    public String enginePN= "";
    public String registerDate = "";
    public String picPath;
    public String frameNoStatus="";// 车辆识别码校验
    public String regTimeStatus="";// 注册时间校验
    public String drivingLicenseStatus="";
    public String checkMessage="";// 相关文案提示

    public boolean isFrameNoPassed(){
        if ("2".equals(frameNoStatus)) {
            return false;
        }
        return true;
    }
    public boolean isRegTimePassed() {
        if ("2".equals(regTimeStatus)) {
            return false;
        }
        return true;
    }
    public boolean isDrivingLicensePicPassed() {
        if ("2".equals(drivingLicenseStatus)) {
            return false;
        }
        return true;
    }

    // 车辆信息是否合格
    public Boolean isCheckPassed() {
        return StringUtil.isEmpty(checkMessage);
    }
}
