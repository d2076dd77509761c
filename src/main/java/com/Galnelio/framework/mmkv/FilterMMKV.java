/*
 * Exposes string and int get and set on the filter store as public pass-throughs to the inherited
 * instance, behind one lazily created instance.
 */
package com.Galnelio.framework.mmkv;

import com.Galnelio.framework.mmkv.base.MMKVbaseControl;

public class FilterMMKV extends MMKVbaseControl{

    private static FilterMMKV filterMMKV;
    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static FilterMMKV getInstance() {
        if (filterMMKV == null) {
            filterMMKV = new FilterMMKV();
        }
        return filterMMKV;
    }
    private FilterMMKV() {
        super("filter");

    }

    public String getStringValue(String key, String defaultValue) {
        return instance.getStringValue(key, defaultValue);
    }

    public void setStringValue(String key, String value) {
        instance.setStringValue(key, value);
    }

    public int getIntValue(String key, int defaultValue) {
        return instance.getIntValue(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        instance.setIntValue(key, value);
    }

}
