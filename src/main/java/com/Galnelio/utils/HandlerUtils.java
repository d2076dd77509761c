/*
 * Keeps one background HandlerThread and one main-looper Handler in static fields, so any code can
 * move a Runnable onto the UI thread or onto the worker thread. init() must run before any posting
 * method needs a handler, or that method throws. quit() stops the thread and clears both handlers,
 * after which init() can create new ones. HandlerHolder forwards messages to a Handler.Callback
 * that it holds only weakly.
 */
package com.Galnelio.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler工具类
 */

public class HandlerUtils {

    private static HandlerThread workThread;
    private static Handler workHandler;
    private static Handler mainHandler;

    public static void init() {
        // The null checks make init idempotent, so repeated calls reuse the running thread and
        // handlers.
        if (workThread == null) {
            workThread = new HandlerThread("worker");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void quit() {
        if (workThread != null) {
            // After the looper is stopped, both handlers are cleared of pending callbacks and
            // nulled, so later posts throw until init runs again.
            workThread.quit();
            workThread = null;
        }

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously. From any other thread it is queued,
        // and this throws if init has not run.
        if (isUIThread()) {
            runnable.run();
        } else {
            if (mainHandler != null) {
                mainHandler.post(runnable);
            } else {
                throw new RuntimeException("HandlerUtils init方法未初始化");
            }

        }
    }

    public static void runWorkThread(Runnable runnable) {
        // From the main thread the runnable is queued on the worker. Any other thread, not only
        // the worker, runs it inline.
        if (isUIThread()) {
            if (workHandler != null) {
                workHandler.post(runnable);
            } else {
                throw new RuntimeException("HandlerUtils init方法未初始化");
            }
        } else {
            runnable.run();
        }

    }

    public static void runOnUiThreadDelay(Runnable runnable, long mills) {
        if (mainHandler != null) {
            // Always posts, even from the main thread, and only mainHandler is checked.
            mainHandler.postDelayed(runnable, mills);
        } else {
            throw new RuntimeException("HandlerUtils init方法未初始化");
        }

    }

    public static void removeRunable(Runnable runnable) {
        if (mainHandler != null) {
            // Removes only callbacks posted to mainHandler, so runnables queued on the worker are
            // untouched.
            mainHandler.removeCallbacks(runnable);
        } else {
            throw new RuntimeException("HandlerUtils init方法未初始化");
        }
    }

    public static class HandlerHolder extends Handler {
        WeakReference<Callback> mListenerWeakReference;

        /**
         * Uses the no-argument Handler constructor, so the handler binds to the creating thread's
         * Looper, and that thread must have one.
         */
        public HandlerHolder(Callback mListener) {
            mListenerWeakReference = new WeakReference<>(mListener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the callback has been garbage-collected, messages are dropped without any
            // error.
            Callback listener = mListenerWeakReference != null ? mListenerWeakReference.get() : null;
            if (listener != null) {
                listener.handleMessage(msg);
            }
        }
    }

}
