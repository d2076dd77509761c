/*
 * Declares the engine operations the JS value classes call; the runtime picks the native or
 * Rhino-backed implementation. Callers pass a TYPE_ constant as the thisObjectType argument to ask
 * for the Java type of the result.
 */
package com.cytavel.jsengine;

/**
 * The engine calls behind the JS value classes. Every instance method takes the contextPtr that
 * _createContext returned; values go in and out as JSValue wrappers or plain Java values.
 */
interface QuickJSNative {

    long _createContext(long runtimePtr);

    /**
     * JSContext.execute passes 0 for evalFlags and the wanted result type as thisObjectType.
     */
    Object _executeScript(long contextPtr, int thisObjectType, String script, String filename, int evalFlags);

    Object _executeScriptFromJSValue(long contextPtr, JSValue thisObject, int type, String script, String filename, int evalFlags);

    Object _executeFunction(long contextPtr, int thisObjectType, JSValue dynamicObject, String functionName, JSValue arguments);

    Object _executeFunction2(long contextPtr, int thisObjectType, JSValue dynamicObject, JSValue functionValue, JSValue arguments);

    Object _arrayGet(long contextPtr, int thisObjectType, JSValue array, int index);

    JSValue _arrayGetValue(long contextPtr, JSArray arrays, int index);

    Object _get(long contextPtr, int thisObjectType, JSValue object, String propName);

    void _set(long contextPtr, JSValue object, String propName, Object propValue);

    /**
     * JSValue.release passes its stored handle, tag and the two value fields, and only while its
     * context is not released.
     */
    void _releasePtr(long contextPtr, long valPtr, int tag, double valueDouble, long valueLong);

    JSArray _initNewJSArray(long contextPtr);

    void _arrayAdd(long contextPtr, JSValue arrays, Object object);

    JSArray _initNewJSArrayFromJson(long contextPtr, String json, String type);

    JSObject _initNewJSObjectFromJsom(long contextPtr, String json, String type);

    /**
     * javaMethodId is the index in JSContext's callback list; the engine passes it back to
     * callJavaMethod when a script calls the function.
     */
    JSFunction _registerJavaMethod(long contextPtr, JSValue thisObject, String function, int javaMethodId, boolean isAsync);

    JSObject _initNewJSObject(long contextPtr);

    JSFunction _initNewJSFunction(long contextPtr, int thisObjectType, boolean isCallConstructor);

    JSFunction _newClass(long contextPtr, int classId);

    /**
     * Null means no pending error; otherwise JSContext.checkException reads a message and an
     * optional second entry.
     */
    String[] _getException(long contextPtr);

    boolean _isUndefined(long contextPtr, JSValue object);

    JSValue _getValue(long contextPtr, JSObject thisObject, String key);

    String[] _getKeys(long contextPtr, JSValue jsValue);

    boolean _contains(long contextPtr, JSValue thisObject, String key);

    int _getObjectType(long contextPtr, JSValue object);

    JSValue _Undefined(long contextPtr);

    String _toJsonString(long contextPtr, JSValue objectToJSONString);

    JSObject _getGlobalObject(long contextPtr);

    /**
     * JSContext.release calls this last, after closing its plugins and leaving the runtime's list.
     */
    void _releaseContext(long contextPtr);

    void _releaseRuntime(long nativeHandle);
}
