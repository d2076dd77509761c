package com.cytavel.jsengine;

/**
 * A Java method that scripts call by name (JSContext.registerJavaMethod).
 */
public interface JavaVoidCallback {

    void invoke(JSObject receiver, JSArray args);
}
