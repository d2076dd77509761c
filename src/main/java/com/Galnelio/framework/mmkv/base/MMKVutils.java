/*
 * Key-value storage on Android SharedPreferences, with one instance per preferences file name kept
 * in a static concurrent map. getInstance creates an instance the first time a name is asked for
 * and returns the same object afterwards. Typed setters write with apply, while clearAll and
 * removeValueForKey use commit, which blocks until written. Getters return the caller's default,
 * or 0 or the empty string, when the key is absent. The same Base64 object serialization helpers
 * as MMKVbaseControl are repeated here.
 */
package com.Galnelio.framework.mmkv.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Base64;

/***
 * 基于 SharedPreferences 的键值存储，按名称缓存实例。
 */
public class MMKVutils {

    /**
     * Maps file name to its instance; entries are never removed, so each instance lives as long as
     * the process.
     */
    private static final Map<String, MMKVutils> MMKV_UTILS_MAP = new ConcurrentHashMap<>();
    public static void initialize(){
    }
    private SharedPreferences preferences;

    public static MMKVutils getInstance(String name) {
        // A null or empty name falls back to the "def_info" file, so all such callers share one
        // store.
        if (StringUtil.isEmpty(name)) {
            name = "def_info";
        }
        String key = name;
        // Double-checked lookup: the first read skips the lock, and the second read inside the
        // class lock makes two threads asking for a new name at once end up with one instance.
        MMKVutils instance = MMKV_UTILS_MAP.get(key);
        if (instance == null) {
            synchronized (MMKVutils.class) {
                instance = MMKV_UTILS_MAP.get(key);
                if (instance == null) {
                    instance = new MMKVutils(name);
                    MMKV_UTILS_MAP.put(key, instance);
                }
            }
        }
        return instance;
    }

    private MMKVutils(String name) {
        // The application context must exist before the first getInstance call.
        preferences = GalnelioApplication.getAppContext().getSharedPreferences(name,Context.MODE_PRIVATE);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        // An absent key returns defaultValue; a key holding a non-int value makes getInt throw
        // ClassCastException.
        if (preferences.contains(key)) {
            return preferences.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * An absent key and a stored 0 both return 0; use containsKey to tell them apart.
     */
    public int getIntValue(String key) {
        if (preferences.contains(key)) {
            return preferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defaultValue) {
        if (preferences.contains(key)) {
            return preferences.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An absent key returns the empty string, the same as a stored empty string.
     */
    public String getStringValue(String key) {
        if (preferences.contains(key)) {
            return preferences.getString(key, "");
        } else {
            return "";
        }
    }

    public String getStringValue(String key, String defValue) {
        if (preferences.contains(key)) {
            return preferences.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    /**
     * Removes every key in this file and blocks on commit until the change is written, unlike the
     * apply-based setters.
     */
    public void clearAll() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Removing a key that does not exist leaves the file unchanged; commit still runs
     * synchronously.
     */
    public void removeValueForKey(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.commit();
    }

    /**** 数据封装 */
    public Object getObjectData(String key) {
        Object obj = null;
        try {
            byte[] base64 = Base64.decodeBase64(key.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = new ObjectInputStream(bais);
            obj = bis.readObject();
            bis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /*****
     * 将Object转成String
     */
    public String objToStr(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        String word = "";
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            word = new String(Base64.encodeBase64(baos.toByteArray()));
            oos.close();
            baos.close();
        } catch (Exception e) {
            MyLog.d("SearchDataOperate error", e.toString());
        }
        return word;
    }

}
