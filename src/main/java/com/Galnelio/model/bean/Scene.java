/*
 * Adds scene and package flags to AppParameters, and the helpers here also read the inherited
 * urlType field. Each flag is a string, and every helper compares it against one exact literal, so
 * null or any other value gives false or null.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

public class Scene extends AppParameters {
    /**
     * 套餐描述
     */
    public String description;

    /**
     * 套餐icon
     */
    public String imageUrl;

    /**
     * 场景标识
     */
    public String sceneCode;
    public String sceneName;
    public String redirectUrl;
    public String tag;
    /**
     * 最低一口价
     */
    public String isExpensive;
    /**
     * 是否免费
     */
    public String isShowFree;
    public String isShowSelector;

    public boolean isShowSelector() {
        return "1".equals(isShowSelector);
    }

    /**
     * 是否需要显示h5
     */
    public boolean isNeedShowH5() {
        // True only when urlType is "0" and redirectUrl is non-empty; urlType "0" with no URL
        // gives false.
        return "0".equals(urlType) && StringUtil.isNotEmpty(redirectUrl);
    }

    public boolean isDefaultScene() {
        return "2".equals(urlType);
    }

    public String getStringForFree() {
        if ("1".equals(isShowFree)) {
            return "免费取还车";
        }
        return null;
    }

    public boolean isOneKeyGetCarFree() {
        if ("1".equals(isShowFree)) {
            return true;
        }
        return false;
    }

    public boolean isOneKeyExpensive() {
        if ("1".equals(isExpensive)) {
            return true;
        }
        return false;
    }

}
