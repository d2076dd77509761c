/*
 * Describes how a tap is routed: urlType picks an H5 page or a native screen, appFlag names the
 * jump code, and appParameter carries extra arguments as JSON. The static strings hold jump codes
 * and parameter keys. Parameter lookups return an empty string when no parameter object is set.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

public class AppParameters {
    public static String BANNER_NATIVE_TYPE_GOTO_SENCE_STANDS = "1";//到所有场景列表
    public static String BANNER_NATIVE_TYPE_GOTO_SENCE_YJZC = "5";//跳转场景
    public static String BANNER_NATIVE_TYPE_GOTO_SENCE_SBKK = "6";//跳转场景
    public static String BANNER_NATIVE_TYPE_GOTO_SENCE_JZZC = "7";//跳转场景
    public static String BANNER_NATIVE_TYPE_GOTO_COLLECT = "8";
    public static String BANNER_NATIVE_TYPE_GOTO_ORDER_HISTORY_OWNER = "9";//跳转车主个人中心
    public static String BANNER_NATIVE_TYPE_GOTO_ORDER_HISTORY_RENTER = "10";//跳转租客个人中心
    public static String BANNER_NATIVE_TYPE_GOTO_COUPON = "11";//跳转优惠券页面
    public static String BANNER_NATIVE_TYPE_GOTO_CAR_INFO = "12";//跳转车辆详情页面

    /**
     * Keys looked up in appParameter. PARA_ISSHOWFREE and PARA_ISSHOWSELECTOOR feed the two
     * boolean helpers below.
     */
    public static String PARA_SCENENAME = "sceneName";
    public static String PARA_SCENECODE = "sceneCode";
    public static String PARA_ISSHOWFREE = "isShowFree";
    public static String PARA_ISSHOWSELECTOOR = "isShowSelector";

    public static String PARA_CARNO = "carNo";

    /**
     * When this is null or any value other than "0" or "1", both isUrlTypeFor methods return
     * false.
     */
    public String urlType = null;// 0=h5 1=native
    public String appFlag = null;//界面点击跳转码

    public JSONObject appParameter = null;//界面点击传参或者广告appSecond传参

    public boolean isUrlTypeForH5() {
        return "0".equals(urlType);
    }

    public boolean isUrlTypeForNative() {
        return "1".equals(urlType);
    }

    public String getAppFlag() {
        return appFlag;
    }

    public JSONObject getAppParameter() {
        return appParameter;
    }

    /**
     * Returns "" when appParameter is null. Otherwise the lookup is left to
     * JsonUtil.getValueOfStr2.
     */
    public String getAppParameter(String key) {
        return appParameter != null ? JsonUtil.getValueOfStr2(appParameter, key) : "";
    }

    /**
     * True only for the string "1". For example, isShowFree "0" or a missing key gives false.
     */
    public boolean isShowFreeInAppParameters() {
        return "1".equals(getAppParameter(PARA_ISSHOWFREE));
    }

    public boolean isShowSelectorInAppParameters() {
        return "1".equals(getAppParameter(PARA_ISSHOWSELECTOOR));
    }

}
