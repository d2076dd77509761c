package com.cytavel.jsengine;

/**
 * Adds functions to a context (JSContext.addPlugin); closed when the context is released.
 */
public abstract class Plugin {

    public abstract void setup(JSContext context);

    protected abstract void close(JSContext context);
}
