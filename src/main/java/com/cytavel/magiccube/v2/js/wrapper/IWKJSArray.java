package com.cytavel.magiccube.v2.js.wrapper;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * A JS array as cards and bridges see it, tied to the context that made it.
 */
public interface IWKJSArray {

    int length();

    IWKJSArray push(Object value);

    /** The element at index as the engine gives it (a String, a number, a boolean, an object). */
    Object get(int index);

    String getString(int index);

    IWKJSObject getJSObject(int index);

    ArrayList<Object> toArrayList();

    boolean isUndefined();

    boolean isNull();

    /** Whether the context it belongs to is released. */
    boolean isReleased();

    JSONArray toJSONArray();

    /** Runs runnable on the thread of its context's engine. */
    void postEventQueue(Runnable runnable);
}
