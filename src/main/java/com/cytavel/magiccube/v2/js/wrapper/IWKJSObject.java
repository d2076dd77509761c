package com.cytavel.magiccube.v2.js.wrapper;

import com.cytavel.jsengine.JSContext;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A JS object as cards and bridges see it, tied to the context that made it.
 */
public interface IWKJSObject {

    String getString(String key);

    HashMap<String, Object> getHashMap(String key);

    /** null when the key holds no boolean. */
    Boolean getBoolean(String key);

    /** null when the key holds no array. */
    IWKJSArray getArray(String key);

    HashMap<String, Object> toHashMap();

    boolean isUndefined();

    boolean isNull();

    boolean containsFunction(String name);

    void executeVoidFunction(String name, IWKJSArray args);

    void postEventQueue(Runnable runnable);

    JSContext getJSContext();

    /** Whether the context it belongs to is released. */
    boolean isReleased();

    JSONObject toJSONObject();
}
