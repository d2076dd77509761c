/*
 * Maps three sunroof id strings to their display labels.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

public enum SkyLight {
    TIANCHUANG("2", "天窗"), QJTIANCHUANG("3", "全景天窗"), CHANGPENG("4", "敞篷");
    private final String value;
    private final String id;
    SkyLight(String id, String value) {
        this.value = value;
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the label for an id, for example 全景天窗 for "3", and null for an empty or unknown id
     * such as "1". A new constant needs its own branch here, since the method does not scan
     * values().
     */
    public static String getSkyLightValue(String id) {
        if(StringUtil.isEmpty(id)) {
            return null;
        }else if(id.equals(TIANCHUANG.id)) {
            return TIANCHUANG.value;
        }else if(id.equals(QJTIANCHUANG.id)) {
            return QJTIANCHUANG.value;
        }else if(id.equals(CHANGPENG.id)) {
            return CHANGPENG.value;
        }
        return null;
    }
}
