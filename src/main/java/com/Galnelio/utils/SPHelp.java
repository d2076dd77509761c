/*
 * Each file name maps to one cached wrapper in SP_MAP, so repeated getInstance calls with the same
 * name share one SharedPreferences. Lookup and creation hold the class lock, so concurrent callers
 * cannot create two wrappers for one name. Setters use apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.Galnelio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences store, one instance per file name, kept in a static map. getInstance() is the
 * app's main file; clearMap drops the cached instances (the files stay).
 */
public class SPHelp {

    private static final String DEFAULT_NAME = "atzuche_sp";
    private static final Map<String, SPHelp> SP_MAP = new HashMap<>();

    private final SharedPreferences preferences;

    public static SPHelp getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPHelp getInstance(String name) {
        // A name that StringUtil.isEmpty reports as empty falls back to the main file.
        if (StringUtil.isEmpty(name)) {
            name = DEFAULT_NAME;
        }
        SPHelp instance = SP_MAP.get(name);
        if (instance == null) {
            instance = new SPHelp(name);
            SP_MAP.put(name, instance);
        }
        return instance;
    }

    public static synchronized void clearMap() {
        // Later getInstance calls build fresh wrappers; the stored values are untouched.
        SP_MAP.clear();
    }

    private SPHelp(String name) {
        // Utils.getApp() provides the application context, so the wrapper holds no Activity.
        preferences = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key of this file.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    public void setStirngValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * "" when absent.
     */
    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defValue) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return preferences.getString(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 0 when absent.
     */
    public int getIntValue(String key) {
        // A stored 0 and an absent key both return 0.
        return preferences.getInt(key, 0);
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
