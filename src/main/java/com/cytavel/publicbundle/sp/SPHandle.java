/*
 * Wraps one SharedPreferences file, opened in private mode through the application context;
 * handles come only from the two newInstance factories, for the common file or a named one.
 * Getters pass their defaults through, with "" and 0f for the one-argument forms. Each setter and
 * clear opens its own editor and applies it.
 */
package com.cytavel.publicbundle.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.publicbundle.utils.SystemUtils;

/**
 * A SharedPreferences file of the SDK modules; the setters write at once and return the handle, so
 * calls chain.
 */
public class SPHandle {
    private final SharedPreferences sp;

    private SPHandle(Context context, String name) {
        // The application context keeps a long-lived handle from holding on to an Activity passed
        // in as the context.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The modules' common file, SystemUtils.SP_APP. */
    public static SPHandle newInstance(Context context) {
        return new SPHandle(context, SystemUtils.SP_APP);
    }

    public static SPHandle newInstance(Context context, String name) {
        return new SPHandle(context, name);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public float getFloat(String key) {
        return sp.getFloat(key, 0f);
    }

    public SPHandle putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called next sees the new value.
        sp.edit().putString(key, value).apply();
        return this;
    }

    public SPHandle putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public SPHandle putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    public SPHandle putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return this;
    }

    /**
     * Removes only this key; the no-argument clear below empties the whole file.
     */
    public void clear(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
