/*
 * Both methods queue the runnable on one Handler bound to the main looper, so it runs on the UI
 * thread after the work already queued there, even when called from the main thread.
 */
package com.cytavel.corebundle.executor.impl;

import android.os.Handler;
import android.os.Looper;

import com.cytavel.corebundle.executor.MainThread;

/**
 * Posts to the main looper.
 */
public class MainThreadImpl implements MainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts from this call, and the runnable then still waits for the main thread
        // to be free.
        handler.postDelayed(runnable, delayMillis);
    }
}
