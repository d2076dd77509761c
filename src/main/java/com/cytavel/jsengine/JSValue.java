package com.cytavel.jsengine;

/**
 * A value held by the engine. valPtr is the engine's handle; tag is one of the TYPE_ constants.
 * Values made by the engine get their context when they reach JSContext.adopt.
 */
public class JSValue {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_JS_ARRAY = 5;
    public static final int TYPE_JS_OBJECT = 6;
    public static final int TYPE_JS_FUNCTION = 7;
    public static final int TYPE_NULL = 8;
    public static final int TYPE_UNDEFINED = 99;

    long valPtr;
    int tag;
    double valueDouble;
    long valueLong;
    JSContext context;

    JSValue(JSContext context, long valPtr, int tag) {
        this.context = context;
        this.valPtr = valPtr;
        this.tag = tag;
    }

    /** Takes over the handle of a value the engine just made. */
    void takeOver(JSValue made) {
        context.checkException();
        valPtr = made.valPtr;
        tag = made.tag;
    }

    long contextPtr() {
        return context.contextPtr;
    }

    public JSContext getContext() {
        return context;
    }

    public QuickJS getQuickJS() {
        return context.getQuickJS();
    }

    public boolean isUndefined() {
        return tag == TYPE_UNDEFINED || (context != null && !context.isReleased() && context.getNative()._isUndefined(contextPtr(), this));
    }

    public boolean isNull() {
        return tag == TYPE_NULL;
    }

    public void postEventQueue(Runnable runnable) {
        getQuickJS().postEventQueue(runnable);
    }

    public String toJsonString() {
        return context.getNative()._toJsonString(contextPtr(), this);
    }

    public void release() {
        if (context != null && valPtr != 0 && !context.isReleased()) {
            context.getNative()._releasePtr(contextPtr(), valPtr, tag, valueDouble, valueLong);
        }
        valPtr = 0;
    }
}
