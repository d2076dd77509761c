/*
 * Holds a selected business district and area and turns them into the "regionVo" entry of a shared
 * request map. The fixed code nearbyCode marks a "nearby" selection, which is mapped through
 * nearbyHttp to a distance value. Any other area code is sent as is, together with the district
 * name. setAllProperty fills all four text fields at once, and clearAtt empties them for reuse.
 */
package com.Galnelio.search_car_filter_condition.sceen_model;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务模型类
 */
public class BusinessModel implements Serializable {

    // 业务模型
    private String businessId;// 业务ID
    private String businessText;// 业务名称
    // 区域模型
    private String areaCode;// 区域ID
    private String areaText;// 区域名称

    /**
     * Area codes are compared against these constants; in httpRequest, nearbyCode switches to the
     * nearby branch.
     */
    public static final String nearbyCode = "S10000";//附近id
    public static final String areaHotKey = "S10001";//热门区域id
    //附近搜索参数（分别对应： "附近区域"，"附近1公里","附近3公里","附近5公里","附近10公里"）
    public static final String[] nearbyHttp = new String[]{"0", "1", "3", "5", "10"};

    /**
     * 用于标记热门区域
     */
    private boolean isSelHotArea = false;

    public boolean isSelHotArea() {
        return isSelHotArea;
    }

    public void setSelHotArea(boolean selHotArea) {
        isSelHotArea = selHotArea;
    }

    public BusinessModel() {
    }

    public void setAllProperty(String businessId, String businessText, String areaCode, String areaText) {
        this.businessId = businessId;
        this.businessText = businessText;
        this.areaCode = areaCode;
        this.areaText = areaText;
    }


    /**
     * 将所有的属性参数组装成JSON
     */
    public Map<String, Object> httpRequest(Map<String, Object> paramsMap) {
        // Nothing is added unless both areaCode and businessText pass isNotEmpty; otherwise the
        // map is returned unchanged. Once past this check, regionVo is attached even when neither
        // branch puts a key, so the request can carry an empty regionVo.
        if (StringUtil.isNotEmpty(areaCode) && StringUtil.isNotEmpty(businessText)) {
            Map<String, String> infoMap = new HashMap<String, String>();
            if (nearbyCode.equals(areaCode)) {//附近
                if (strIndexOf(businessText) > -1 && strIndexOf(businessText) < nearbyHttp.length && !"0".equals(nearbyHttp[strIndexOf(businessText)])) {
                    infoMap.put("nearBy", nearbyHttp[strIndexOf(businessText)]);
                }
            } else {//其他地区
                // Any code other than nearbyCode is sent as areaCode. The district name goes as
                // "area" only when it does not contain "全部", so a text of "全部" with code "A1"
                // gives {areaCode:"A1"}.
                infoMap.put("areaCode", areaCode);
                if (StringUtil.isNotEmpty(businessText) && businessText.indexOf("全部") == -1) {
                    infoMap.put("area", businessText);
                }
            }
            paramsMap.put("regionVo", infoMap);
        }
        return paramsMap;
    }

    /**
     * Returns true only when every character is a digit, so an empty string also returns true.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public String getBusinessText() {
        return businessText;
    }

    public void setBusinessText(String businessText) {
        this.businessText = businessText;
    }

    public String getAreaText() {
        return areaText;
    }

    public void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }


    /**
     * 清空属性
     */
    public void clearAtt() {
        // Also resets the hot-area mark.
        businessId = "";
        businessText = "";
        areaCode = "";
        areaText = "";
        isSelHotArea = false;
    }

    /**
     * 附近搜索参数的下标，固定返回0
     */
    private int strIndexOf(String str) {
        return 0;
    }
}
