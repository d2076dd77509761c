package com.cytavel.jsengine;

/**
 * A JS function value.
 */
public class JSFunction extends JSObject {

    JSFunction(JSContext context, long valPtr, int tag) {
        super(context, valPtr, tag);
    }

    /** Calls the function with receiver as this (the global object when null). */
    public Object call(JSObject receiver, JSArray args) {
        Object result = context.getNative()._executeFunction2(contextPtr(), TYPE_UNKNOWN, receiver, this, args);
        context.checkException();
        return context.adopt(result);
    }
}
