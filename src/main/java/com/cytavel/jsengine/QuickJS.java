/*
 * Creates a runtime handle from the native QuickJS library, or from the Rhino-backed engine when
 * that library fails to link, and pairs it with an executor for its event queue. Contexts created
 * here are kept in a list until they release themselves.
 */
package com.cytavel.jsengine;

import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A QuickJS runtime with the thread its event queue runs on: the main thread, or one thread of
 * its own.
 */
public class QuickJS {

    final long runtimePtr;
    /**
     * Copy-on-write, so contexts can be added or removed while another thread reads the list.
     */
    final List<JSContext> contexts = new CopyOnWriteArrayList<>();
    private final QuickJSNative nativeEngine;
    private final Executor eventQueue;

    private QuickJS(Executor eventQueue) {
        this.eventQueue = eventQueue;
        QuickJSNative engine;
        long runtime;
        try {
            System.loadLibrary("quickjs");
            engine = new QuickJSNativeImpl();
            // A link error from either loading the library or creating the runtime leads to the
            // fallback.
            runtime = QuickJSNativeImpl._createRuntime();
        } catch (UnsatisfiedLinkError noLibrary) {
            // no libquickjs on this machine: the JVM engine stands in for it
            engine = new RhinoQuickJSNative();
            runtime = RhinoQuickJSNative._createRuntime();
        }
        this.nativeEngine = engine;
        this.runtimePtr = runtime;
    }

    public static QuickJS createRuntimeWithEventQueue() {
        // One named thread runs posted tasks one at a time, in posting order.
        return new QuickJS(Executors.newSingleThreadExecutor(r -> new Thread(r, "quickjs-event-queue")));
    }

    public static QuickJS createRuntimeWithUIThread() {
        Handler main = new Handler(Looper.getMainLooper());
        return new QuickJS(main::post);
    }

    QuickJSNative getNative() {
        return nativeEngine;
    }

    public JSContext createContext() {
        JSContext context = new JSContext(this);
        contexts.add(context);
        return context;
    }

    public void postEventQueue(Runnable runnable) {
        eventQueue.execute(runnable);
    }

    public String logRuntimeInfo() {
        return "QuickJS runtime " + runtimePtr + ": " + contexts.size() + " context(s)";
    }
}
