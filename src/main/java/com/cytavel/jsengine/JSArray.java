/*
 * Wraps a JS array handle, with typed reads by index, a length read and appends, all forwarded to
 * the context's engine.
 */
package com.cytavel.jsengine;

/**
 * A JS array, read by index with the wanted Java type.
 */
public class JSArray extends JSObject {

    /**
     * Used for arrays the engine already made; the public constructors start at handle 0 and take
     * over a new engine value.
     */
    JSArray(JSContext context, long valPtr, int tag) {
        super(context, valPtr, tag);
    }

    public JSArray(JSContext context) {
        super(context, 0, TYPE_JS_ARRAY);
        takeOver(context.getNative()._initNewJSArray(context.contextPtr));
    }

    /** Parses a JSON array in the context; type names the caller in parse errors. */
    public JSArray(JSContext context, String json, String type) {
        super(context, 0, TYPE_JS_ARRAY);
        takeOver(context.getNative()._initNewJSArrayFromJson(context.contextPtr, json, type));
    }

    /**
     * type tells the engine which Java type to return; adopt then attaches this context to any
     * JSValue result.
     */
    private Object get(int index, int type) {
        return context.adopt(context.getNative()._arrayGet(contextPtr(), type, this, index));
    }

    public Object getObject(int index) {
        return get(index, TYPE_UNKNOWN);
    }

    public double getDouble(int index) {
        // Casts the engine's result, so a value of another type throws ClassCastException and a
        // null throws NullPointerException on unboxing.
        return (Double) get(index, TYPE_DOUBLE);
    }

    public int getInteger(int index) {
        return (Integer) get(index, TYPE_INTEGER);
    }

    public boolean getBoolean(int index) {
        return (Boolean) get(index, TYPE_BOOLEAN);
    }

    public String getString(int index) {
        return (String) get(index, TYPE_STRING);
    }

    public int length() {
        return (Integer) context.adopt(context.getNative()._get(contextPtr(), TYPE_INTEGER, this, "length"));
    }

    public JSArray push(Object value) {
        context.getNative()._arrayAdd(contextPtr(), this, value);
        return this;
    }
}
