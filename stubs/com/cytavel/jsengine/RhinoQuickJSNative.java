/*
 * Stand-in for the native QuickJS library (libquickjs, behind QuickJSNativeImpl), which cannot be
 * loaded here: the same QuickJSNative calls run on Mozilla Rhino, a served JS engine for the JVM.
 * A "pointer" is a handle into a table per context; a runtime is only a number.
 */
package com.cytavel.jsengine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.json.JsonParser;

final class RhinoQuickJSNative implements QuickJSNative {

    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Scope> CONTEXTS = new ConcurrentHashMap<>();

    private static final class Scope {
        final ScriptableObject global;
        final Map<Long, Object> values = new ConcurrentHashMap<>();
        volatile String[] exception;

        Scope(ScriptableObject global) {
            this.global = global;
        }
    }

    static long _createRuntime() {
        return NEXT.getAndIncrement();
    }

    private static <T> T run(Function<Context, T> body) {
        Context cx = ContextFactory.getGlobal().enterContext();
        try {
            // Rhino runs interpreted at its ES6 language level, which covers less of JavaScript
            // than QuickJS does (no async functions, for one), so a script that the native engine
            // runs may throw here.
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return body.apply(cx);
        } finally {
            Context.exit();
        }
    }

    private static Scope scope(long contextPtr) {
        return CONTEXTS.get(contextPtr);
    }

    private static Object toRhino(Scope s, Object value) {
        if (value instanceof JSValue) {
            JSValue v = (JSValue) value;
            if (v.tag == JSValue.TYPE_NULL) {
                return null;
            }
            if (v.tag == JSValue.TYPE_UNDEFINED) {
                return Undefined.instance;
            }
            Object held = s.values.get(v.valPtr);
            if (held != null) {
                return held;
            }
            return v.tag == JSValue.TYPE_STRING || v.tag == JSValue.TYPE_BOOLEAN ? null : v.valueDouble;
        }
        return value;
    }

    private static int tagOf(Object value) {
        if (value == null) return JSValue.TYPE_NULL;
        if (value instanceof Undefined) return JSValue.TYPE_UNDEFINED;
        if (value instanceof Boolean) return JSValue.TYPE_BOOLEAN;
        if (value instanceof CharSequence) return JSValue.TYPE_STRING;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? JSValue.TYPE_INTEGER : JSValue.TYPE_DOUBLE;
        }
        if (value instanceof NativeArray) return JSValue.TYPE_JS_ARRAY;
        if (value instanceof org.mozilla.javascript.Function) return JSValue.TYPE_JS_FUNCTION;
        return JSValue.TYPE_JS_OBJECT;
    }

    private static JSObject wrap(Scope s, Object value) {
        long ptr = NEXT.getAndIncrement();
        s.values.put(ptr, value);
        int tag = tagOf(value);
        if (tag == JSValue.TYPE_JS_ARRAY) return new JSArray(null, ptr, tag);
        if (tag == JSValue.TYPE_JS_FUNCTION) return new JSFunction(null, ptr, tag);
        return new JSObject(null, ptr, tag);
    }

    /** A Rhino value as the Java value of the wanted type (TYPE_UNKNOWN: its own type). */
    private static Object toJava(Scope s, Object value, int type) {
        if (value == Scriptable.NOT_FOUND) {
            value = Undefined.instance;
        }
        switch (type) {
            case JSValue.TYPE_INTEGER: return (int) Context.toNumber(value);
            case JSValue.TYPE_DOUBLE: return Context.toNumber(value);
            case JSValue.TYPE_BOOLEAN: return Context.toBoolean(value);
            case JSValue.TYPE_STRING: return value == null || value instanceof Undefined ? null : Context.toString(value);
            default: break;
        }
        int tag = tagOf(value);
        switch (tag) {
            case JSValue.TYPE_NULL: return null;
            case JSValue.TYPE_UNDEFINED: return new JSValue(null, 0, JSValue.TYPE_UNDEFINED);
            case JSValue.TYPE_BOOLEAN: return value;
            case JSValue.TYPE_STRING: return value.toString();
            case JSValue.TYPE_INTEGER: return ((Number) value).intValue();
            case JSValue.TYPE_DOUBLE: return ((Number) value).doubleValue();
            default: return wrap(s, value);
        }
    }

    private static Object[] arguments(Scope s, JSValue args) {
        Object array = toRhino(s, args);
        if (!(array instanceof NativeArray)) {
            return new Object[0];
        }
        NativeArray list = (NativeArray) array;
        Object[] out = new Object[(int) list.getLength()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i, list);
        }
        return out;
    }

    private static Object fail(Scope s, RhinoException e) {
        s.exception = new String[]{e.details(), e.getScriptStackTrace()};
        return null;
    }

    @Override
    public long _createContext(long runtimePtr) {
        long ptr = NEXT.getAndIncrement();
        CONTEXTS.put(ptr, new Scope(run(Context::initStandardObjects)));
        return ptr;
    }

    @Override
    public Object _executeScript(long contextPtr, int thisObjectType, String script, String filename, int evalFlags) {
        Scope s = scope(contextPtr);
        return run(cx -> {
            try {
                return toJava(s, cx.evaluateString(s.global, script, filename, 1, null), thisObjectType);
            } catch (RhinoException e) {
                return fail(s, e);
            }
        });
    }

    @Override
    public Object _executeScriptFromJSValue(long contextPtr, JSValue thisObject, int type, String script, String filename, int evalFlags) {
        Scope s = scope(contextPtr);
        return run(cx -> {
            try {
                Scriptable target = (Scriptable) toRhino(s, thisObject);
                target.setParentScope(s.global);
                return toJava(s, cx.evaluateString(target, script, filename, 1, null), type);
            } catch (RhinoException e) {
                return fail(s, e);
            }
        });
    }

    private Object call(long contextPtr, int type, JSValue receiver, Object function, JSValue arguments) {
        Scope s = scope(contextPtr);
        return run(cx -> {
            try {
                Object self = toRhino(s, receiver);
                Scriptable thisObj = self instanceof Scriptable ? (Scriptable) self : s.global;
                Object fn = function instanceof String ? ScriptableObject.getProperty(thisObj, (String) function) : toRhino(s, (JSValue) function);
                if (!(fn instanceof org.mozilla.javascript.Function)) {
                    s.exception = new String[]{"TypeError: " + function + " is not a function", null};
                    return null;
                }
                return toJava(s, ((org.mozilla.javascript.Function) fn).call(cx, s.global, thisObj, arguments(s, arguments)), type);
            } catch (RhinoException e) {
                return fail(s, e);
            }
        });
    }

    @Override
    public Object _executeFunction(long contextPtr, int thisObjectType, JSValue dynamicObject, String functionName, JSValue arguments) {
        return call(contextPtr, thisObjectType, dynamicObject, functionName, arguments);
    }

    @Override
    public Object _executeFunction2(long contextPtr, int thisObjectType, JSValue dynamicObject, JSValue functionValue, JSValue arguments) {
        return call(contextPtr, thisObjectType, dynamicObject, functionValue, arguments);
    }

    @Override
    public Object _arrayGet(long contextPtr, int thisObjectType, JSValue array, int index) {
        Scope s = scope(contextPtr);
        Scriptable list = (Scriptable) toRhino(s, array);
        return run(cx -> toJava(s, ScriptableObject.getProperty(list, index), thisObjectType));
    }

    private static JSValue asValue(Object javaValue) {
        if (javaValue instanceof JSValue) {
            return (JSValue) javaValue;
        }
        JSValue value = new JSValue(null, 0, tagOf(javaValue));
        if (javaValue instanceof Number) {
            value.valueDouble = ((Number) javaValue).doubleValue();
            value.valueLong = ((Number) javaValue).longValue();
        } else if (javaValue instanceof Boolean) {
            value.valueLong = (Boolean) javaValue ? 1 : 0;
        }
        return value;
    }

    @Override
    public JSValue _arrayGetValue(long contextPtr, JSArray arrays, int index) {
        return asValue(_arrayGet(contextPtr, JSValue.TYPE_UNKNOWN, arrays, index));
    }

    @Override
    public Object _get(long contextPtr, int thisObjectType, JSValue object, String propName) {
        Scope s = scope(contextPtr);
        Scriptable target = (Scriptable) toRhino(s, object);
        return run(cx -> toJava(s, ScriptableObject.getProperty(target, propName), thisObjectType));
    }

    @Override
    public void _set(long contextPtr, JSValue object, String propName, Object propValue) {
        Scope s = scope(contextPtr);
        run(cx -> {
            ScriptableObject.putProperty((Scriptable) toRhino(s, object), propName, toRhino(s, propValue));
            return null;
        });
    }

    @Override
    public void _releasePtr(long contextPtr, long valPtr, int tag, double valueDouble, long valueLong) {
        Scope s = scope(contextPtr);
        if (s != null) {
            s.values.remove(valPtr);
        }
    }

    @Override
    public JSArray _initNewJSArray(long contextPtr) {
        Scope s = scope(contextPtr);
        return (JSArray) run(cx -> wrap(s, cx.newArray(s.global, 0)));
    }

    @Override
    public void _arrayAdd(long contextPtr, JSValue arrays, Object object) {
        Scope s = scope(contextPtr);
        NativeArray list = (NativeArray) toRhino(s, arrays);
        run(cx -> {
            list.put((int) list.getLength(), list, toRhino(s, object));
            return null;
        });
    }

    private Object parse(long contextPtr, String json, String type) {
        Scope s = scope(contextPtr);
        return run(cx -> {
            try {
                return wrap(s, new JsonParser(cx, s.global).parseValue(json));
            } catch (JsonParser.ParseException e) {
                s.exception = new String[]{"SyntaxError: " + e.getMessage(), type};
                return null;
            }
        });
    }

    @Override
    public JSArray _initNewJSArrayFromJson(long contextPtr, String json, String type) {
        Object made = parse(contextPtr, json, type);
        return made instanceof JSArray ? (JSArray) made : null;
    }

    @Override
    public JSObject _initNewJSObjectFromJsom(long contextPtr, String json, String type) {
        return (JSObject) parse(contextPtr, json, type);
    }

    @Override
    public JSFunction _registerJavaMethod(long contextPtr, JSValue thisObject, String function, int javaMethodId, boolean isAsync) {
        Scope s = scope(contextPtr);
        JSContext owner = thisObject.context;
        BaseFunction method = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                owner.callJavaMethod(javaMethodId, wrap(s, thisObj), (JSArray) wrap(s, cx.newArray(s.global, args)));
                return Undefined.instance;
            }
        };
        return (JSFunction) run(cx -> {
            ScriptableObject.putProperty((Scriptable) toRhino(s, thisObject), function, method);
            return wrap(s, method);
        });
    }

    @Override
    public JSObject _initNewJSObject(long contextPtr) {
        Scope s = scope(contextPtr);
        return run(cx -> wrap(s, cx.newObject(s.global)));
    }

    @Override
    public JSFunction _initNewJSFunction(long contextPtr, int thisObjectType, boolean isCallConstructor) {
        // Where the native library creates a new JS function, this stub throws
        // UnsupportedOperationException instead.
        throw new UnsupportedOperationException("no caller of the project makes bare functions");
    }

    @Override
    public JSFunction _newClass(long contextPtr, int classId) {
        // Likewise, where the native library creates a JS class, this stub throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("no caller of the project makes classes");
    }

    @Override
    public String[] _getException(long contextPtr) {
        Scope s = scope(contextPtr);
        String[] error = s.exception;
        s.exception = null;
        return error;
    }

    @Override
    public boolean _isUndefined(long contextPtr, JSValue object) {
        return toRhino(scope(contextPtr), object) instanceof Undefined;
    }

    @Override
    public JSValue _getValue(long contextPtr, JSObject thisObject, String key) {
        return asValue(_get(contextPtr, JSValue.TYPE_UNKNOWN, thisObject, key));
    }

    @Override
    public String[] _getKeys(long contextPtr, JSValue jsValue) {
        Object[] ids = ((ScriptableObject) toRhino(scope(contextPtr), jsValue)).getIds();
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = String.valueOf(ids[i]);
        }
        return keys;
    }

    @Override
    public boolean _contains(long contextPtr, JSValue thisObject, String key) {
        return ScriptableObject.hasProperty((Scriptable) toRhino(scope(contextPtr), thisObject), key);
    }

    @Override
    public int _getObjectType(long contextPtr, JSValue object) {
        return tagOf(toRhino(scope(contextPtr), object));
    }

    @Override
    public JSValue _Undefined(long contextPtr) {
        return new JSValue(null, 0, JSValue.TYPE_UNDEFINED);
    }

    @Override
    public String _toJsonString(long contextPtr, JSValue objectToJSONString) {
        Scope s = scope(contextPtr);
        return run(cx -> String.valueOf(NativeJSON.stringify(cx, s.global, toRhino(s, objectToJSONString), null, null)));
    }

    @Override
    public JSObject _getGlobalObject(long contextPtr) {
        Scope s = scope(contextPtr);
        return wrap(s, s.global);
    }

    @Override
    public void _releaseContext(long contextPtr) {
        CONTEXTS.remove(contextPtr);
    }

    /**
     * Nothing is freed here, since a runtime is only a number with no state, while QuickJS frees
     * the runtime itself; contexts made from it stay in CONTEXTS until _releaseContext removes
     * them.
     */
    @Override
    public void _releaseRuntime(long nativeHandle) {
    }
}
