/*
 * Future that answers whether a routed request can be handled, filled in by the router in two
 * roles. As StartActivityAction it resolves the Intent against the package manager without
 * launching anything, and as OnCompleteListener it records success or error. Each of these setters
 * marks the future done and wakes threads blocked in get, all under the same monitor.
 */
package com.cytavel.router.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.sankuai.waimai.router.activity.StartActivityAction;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class RouterFuture implements Future<Boolean>, StartActivityAction, OnCompleteListener {
    /**
     * Meaningful only once isDone is true; a timed get that runs out first returns it still at its
     * default, false.
     */
    private boolean isRouterCanHandle;
    private boolean isDone = false;

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public boolean cancel(boolean b) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public Boolean get() throws InterruptedException {
        return doGet(null);
    }

    /**
     * Returns once isDone has been set, or once a given timeout has run out. Every other wake-up
     * checks again and waits again.
     */
    private synchronized Boolean doGet(Long timeoutMs) throws InterruptedException {
        if (isDone()) {
            return isRouterCanHandle;
        }

        if (timeoutMs == null) {
            // A zero timeout means waiting until notifyAll or a spurious wake-up, with no time
            // limit.
            wait(0L);

        } else if (timeoutMs > 0) {
            long start = System.currentTimeMillis();
            wait(timeoutMs);
            // The remaining time shrinks by the time spent waiting: 2000 ms with 1500 ms elapsed
            // retries with 500, and at zero or below the else branch returns the current value.
            return doGet(timeoutMs - (System.currentTimeMillis() - start));
        } else {
            return isRouterCanHandle;
        }

        return doGet(timeoutMs);
    }

    @Override
    public Boolean get(long timeout, TimeUnit unit) throws InterruptedException {
        // For example, get(2, SECONDS) waits at most 2000 ms.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    @Override
    public synchronized boolean startActivity(UriRequest request, Intent intent) throws ActivityNotFoundException, SecurityException {
        isDone = true;
        // The answer depends only on whether some Activity resolves for the Intent; a null
        // component gives false.
        ComponentName impl = intent.resolveActivity(request.getContext().getPackageManager());
        boolean isImplExisted = impl != null;
        if (isImplExisted) {
            isRouterCanHandle = true;
        } else {
            isRouterCanHandle = false;
        }
        notifyAll();
        // The Intent is resolved here but never started.
        return isImplExisted;
    }

    @Override
    public synchronized void onSuccess(UriRequest uriRequest) {
        // A later onSuccess or onError overwrites the value set by startActivity, so the last
        // callback decides the result.
        isDone = true;
        isRouterCanHandle = true;
        notifyAll();
    }

    @Override
    public synchronized void onError(UriRequest uriRequest, int i) {
        isDone = true;
        isRouterCanHandle = false;
        notifyAll();
    }
}
