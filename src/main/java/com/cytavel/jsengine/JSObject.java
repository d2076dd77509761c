package com.cytavel.jsengine;

/**
 * A JS object: properties are read and written through the engine, functions on it are called
 * by name.
 */
public class JSObject extends JSValue {

    JSObject(JSContext context, long valPtr, int tag) {
        super(context, valPtr, tag);
    }

    public JSObject(JSContext context) {
        super(context, 0, TYPE_JS_OBJECT);
        takeOver(context.getNative()._initNewJSObject(context.contextPtr));
    }

    /** Parses json in the context; type names the caller in parse errors. */
    public JSObject(JSContext context, String json, String type) {
        super(context, 0, TYPE_JS_OBJECT);
        takeOver(context.getNative()._initNewJSObjectFromJsom(context.contextPtr, json, type));
    }

    /** The JS null, as an object argument. */
    public static JSObject NULL() {
        return new JSObject(null, 0, TYPE_NULL);
    }

    public Object get(String key) {
        return context.adopt(context.getNative()._get(contextPtr(), TYPE_UNKNOWN, this, key));
    }

    public String getString(String key) {
        return (String) context.adopt(context.getNative()._get(contextPtr(), TYPE_STRING, this, key));
    }

    public JSObject set(String key, Object value) {
        context.getNative()._set(contextPtr(), this, key, value);
        return this;
    }

    public String[] getKeys() {
        return context.getNative()._getKeys(contextPtr(), this);
    }

    public boolean contains(String key) {
        return context.getNative()._contains(contextPtr(), this, key);
    }

    public Object executeFunction(String name, JSArray args) {
        Object result = context.getNative()._executeFunction(contextPtr(), TYPE_UNKNOWN, this, name, args);
        context.checkException();
        return context.adopt(result);
    }

    public void executeVoidFunction(String name, JSArray args) {
        executeFunction(name, args);
    }
}
