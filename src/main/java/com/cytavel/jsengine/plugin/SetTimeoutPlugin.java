/*
 * Registers a setTimeout method on the context. Each call starts its own thread, which sleeps for
 * the delay and then queues the callback on the engine's event queue.
 */
package com.cytavel.jsengine.plugin;

import com.cytavel.jsengine.JSArray;
import com.cytavel.jsengine.JSContext;
import com.cytavel.jsengine.JSFunction;
import com.cytavel.jsengine.Plugin;

public class SetTimeoutPlugin extends Plugin {

    /**
     * default implementation ignored
     */
    @Override
    protected void close(JSContext context) {
    }

    @Override
    public void setup(JSContext context) {
        context.registerJavaMethod((thisObj, args) -> {
            JSFunction callback = (JSFunction) args.getObject(0);
            // The delay arrives as a double and is truncated, so 1500.9 waits 1500 ms.
            long delay = (long)args.getDouble(1);
            new Thread(() -> {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                callback.getQuickJS().postEventQueue(() -> {
                    // Skips the call if the context was released during the wait, and otherwise
                    // calls it with a null receiver and empty arguments.
                    if (!callback.getContext().isReleased()){
                        callback.call(null, new JSArray(context));
                    }
                });
            }).start();
        }, "setTimeout");

    }
}
