/*
 * Owns one engine context handle, created from its QuickJS runtime at construction. Scripts run
 * through execute, which checks for a pending script error before attaching this context to the
 * result via adopt. Java callbacks are kept in a list whose indexes are the ids the engine sends
 * back to callJavaMethod. Plugins are set up when added and closed, in adding order, when the
 * context is released. Release also removes the context from the runtime's list and frees the
 * engine handle.
 */
package com.cytavel.jsengine;

import java.util.ArrayList;
import java.util.List;

/**
 * One script context of a QuickJS runtime: runs scripts, holds the Java methods registered on its
 * global object and the plugins that registered them.
 */
public class JSContext {

    final long contextPtr;
    private final QuickJS quickJS;
    private final List<JavaVoidCallback> javaMethods = new ArrayList<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private volatile boolean released;

    JSContext(QuickJS quickJS) {
        this.quickJS = quickJS;
        this.contextPtr = quickJS.getNative()._createContext(quickJS.runtimePtr);
    }

    QuickJSNative getNative() {
        return quickJS.getNative();
    }

    public QuickJS getQuickJS() {
        return quickJS;
    }

    public boolean isReleased() {
        return released;
    }

    /** Gives an engine-made value this context. */
    Object adopt(Object value) {
        // Only values without a context get this one; a value that already has one keeps it.
        if (value instanceof JSValue && ((JSValue) value).context == null) {
            ((JSValue) value).context = this;
        }
        return value;
    }

    /** Throws the pending script error, if the last engine call left one. */
    void checkException() {
        String[] error = getNative()._getException(contextPtr);
        if (error != null) {
            // The first entry is the message; a non-null second entry is appended on its own line.
            throw new IllegalStateException(error[0] + (error.length > 1 && error[1] != null ? "\n" + error[1] : ""));
        }
    }

    /** Called by the engine when a script calls a registered Java method. */
    void callJavaMethod(int javaMethodId, JSObject receiver, JSArray args) {
        JavaVoidCallback callback;
        synchronized (javaMethods) {
            // The callback runs outside the lock, so other threads can register methods while it
            // runs.
            callback = javaMethods.get(javaMethodId);
        }
        callback.invoke((JSObject) adopt(receiver), (JSArray) adopt(args));
    }

    public JSObject getGlobalObject() {
        return (JSObject) adopt(getNative()._getGlobalObject(contextPtr));
    }

    public JSFunction registerJavaMethod(JavaVoidCallback callback, String functionName) {
        int id;
        synchronized (javaMethods) {
            // The id is the list size before adding, so ids run 0, 1, 2 in register order and are
            // never reused.
            id = javaMethods.size();
            javaMethods.add(callback);
        }
        return (JSFunction) adopt(getNative()._registerJavaMethod(contextPtr, getGlobalObject(), functionName, id, false));
    }

    /** Makes obj the global object of that name for scripts. */
    public void addJavascriptInterface(Object obj, String interfaceName) {
        getGlobalObject().set(interfaceName, new JSObject(this));
    }

    public void addPlugin(Plugin plugin) {
        // setup runs first, so a plugin whose setup throws is not added and is not closed on
        // release.
        plugin.setup(this);
        plugins.add(plugin);
    }

    private Object execute(int type, String script, String fileName) {
        Object result = getNative()._executeScript(contextPtr, type, script, fileName, 0);
        // A script error throws here, before the result is adopted or returned.
        checkException();
        return adopt(result);
    }

    public Object executeScript(String script, String fileName) {
        return execute(JSValue.TYPE_UNKNOWN, script, fileName);
    }

    public int executeIntegerScript(String script, String fileName) {
        return (Integer) execute(JSValue.TYPE_INTEGER, script, fileName);
    }

    public double executeDoubleScript(String script, String fileName) {
        return (Double) execute(JSValue.TYPE_DOUBLE, script, fileName);
    }

    public String executeStringScript(String script, String fileName) {
        return (String) execute(JSValue.TYPE_STRING, script, fileName);
    }

    public boolean executeBooleanScript(String script, String fileName) {
        return (Boolean) execute(JSValue.TYPE_BOOLEAN, script, fileName);
    }

    public JSObject executeObjectScript(String script, String fileName) {
        return (JSObject) execute(JSValue.TYPE_JS_OBJECT, script, fileName);
    }

    public JSArray executeArrayScript(String script, String fileName) {
        return (JSArray) execute(JSValue.TYPE_JS_ARRAY, script, fileName);
    }

    public void release() {
        if (released) {
            return;
        }
        // Plugins close before released is set, so their close still sees a live context.
        for (Plugin plugin : plugins) {
            plugin.close(this);
        }
        released = true;
        quickJS.contexts.remove(this);
        getNative()._releaseContext(contextPtr);
    }
}
