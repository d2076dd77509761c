/*
 * Declares the JNI entry points of the QuickJS binding. Every method is native, so the work
 * happens in the native library and this class only fixes the signatures that the interface calls.
 * Apart from the static _createRuntime, each method is an instance method that takes a context
 * handle as a long. JS values cross the boundary either as JSValue wrappers or as plain Java
 * objects, strings and string arrays. _createContext takes a runtime handle, and the release
 * methods free contexts and runtimes by handle.
 */
package com.cytavel.jsengine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class QuickJSNativeImpl implements QuickJSNative {

    /*------------------------------业务方法 BEGIN ----------------------- */

    static native long _createRuntime();

    @Override
    public native long _createContext(long runtimePtr);

    @Override
    public native Object _executeScript(long contextPtr, int thisObjectType, String script, String filename, int evalFlags);

    @Nullable
    @Override
    public native Object _executeScriptFromJSValue(long contextPtr, JSValue thisObject, int type,String script, String filename, int evalFlags);
    /**
     * 执行方法
     *
     * @param thisObjectType 对象类型，只限于dynamicObject和global，该参数只用于 JS_GetPropertyStr 方法入参
     * @param functionName   方法名称
     * @param arguments      参数列表
     * @return 结果，注意可能为null
     */
    @Override
    public native Object _executeFunction(long contextPtr, int thisObjectType, JSValue dynamicObject, String functionName, JSValue arguments);

    /**
     * Same call as _executeFunction, except that the function is given as a JSValue rather than
     * looked up by name on the receiver.
     */
    @Override
    public native Object _executeFunction2(long contextPtr, int thisObjectType, JSValue dynamicObject, JSValue functionValue, JSValue arguments);

    /**
     * 返回数组元素
     *
     * @param thisObjectType 对象类型，只限于dynamicObject和global，该参数只用于 JS_GetPropertyUint32 方法入参
     */
    @Override
    public native Object _arrayGet(long contextPtr, int thisObjectType, JSValue array, int index);

    @NonNull
    @Override
    public native JSValue _arrayGetValue(long contextPtr, JSArray arrays, int index);

    @Override
    public native Object _get(long contextPtr, int thisObjectType, JSValue object, String propName);

    @Override
    public native void _set(long contextPtr, JSValue object, String propName, Object propValue);

    /**
     * Takes the value as separate pointer, tag, double and long parts rather than as a JSValue, so
     * the caller must supply each field itself.
     */
    @Override
    public native void _releasePtr(long contextPtr, long valPtr, int tag, double valueDouble, long valueLong);

    @Override
    public native JSArray _initNewJSArray(long contextPtr);

    @Override
    public native void _arrayAdd(long contextPtr, JSValue arrays, Object object);

    @Override
    public native JSArray _initNewJSArrayFromJson(long contextPtr, String json, String type);

    @Override
    public native JSObject _initNewJSObjectFromJsom(long contextPtr, String json, String type);

    /**
     * The Java side of the callback is identified by the int javaMethodId, not by passing a Java
     * object across the boundary.
     */
    @Override
    public native JSFunction _registerJavaMethod(long contextPtr, JSValue thisObject, String function, int javaMethodId, boolean isAsync);

    /**
     * 初始化新的对象
     */
    @Override
    public native JSObject _initNewJSObject(long contextPtr);

    @Override
    public native JSFunction _initNewJSFunction(long contextPtr, int thisObjectType, boolean isCallConstructor);

    @Override
    public native JSFunction _newClass(long contextPtr, int classId);

    @Override
    public native String[] _getException(long contextPtr);

    @Override
    public native boolean _isUndefined(long contextPtr, JSValue object);

    @Override
    public native JSValue _getValue(long contextPtr, JSObject thisObject, String key);

    @Override
    public native String[] _getKeys(long contextPtr, JSValue jsValue);

    @Override
    public native boolean _contains(long contextPtr, JSValue thisObject, String key);

    @Override
    public native int _getObjectType(long contextPtr, JSValue object);

    @Override
    public native JSValue _Undefined(long contextPtr);

    @Override
    public native String _toJsonString(long contextPtr, JSValue objectToJSONString);

    @Override
    public native JSObject _getGlobalObject(long contextPtr);

    @Override
    public native void _releaseContext(long contextPtr);

    @Override
    public native void _releaseRuntime(long nativeHandle);


    /*------------------------------业务方法 END ----------------------- */

}
