/*
 * Holds a process-wide queue of HBAsyncViewItem entries. startInflate inflates each one on a
 * single new thread and stores the result in the item's view field for the screen that shows it
 * later. An item whose inflation throws keeps a null view.
 */
package com.cytavel.startup.launcher;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inflates the queued layouts in the background during start-up.
 */
public class HBViewPreload {
    private static final HBViewPreload INSTANCE = new HBViewPreload();

    public final List<HBAsyncViewItem> mViews = new CopyOnWriteArrayList<>();

    public static HBViewPreload getInstance() {
        return INSTANCE;
    }

    public void startInflate(final Context context) {
        // With nothing queued no thread is started.
        if (mViews.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(context);
                // The copy-on-write list lets items be added while this loop runs. The loop walks
                // the snapshot taken when it began, so items added later are only inflated by
                // another call.
                for (HBAsyncViewItem item : mViews) {
                    try {
                        item.view = inflater.inflate(item.layoutId, null, false);
                    } catch (Throwable ignore) {
                        // a layout that needs the main thread is inflated there later
                    }
                }
            }
        }, "HBViewPreload").start();
    }
}
