package com.cytavel.startup.launcher;

import android.view.View;

/**
 * A layout to inflate ahead of the screen that shows it.
 */
public class HBAsyncViewItem {
    public final int layoutId;
    public volatile View view;

    public HBAsyncViewItem(int layoutId) {
        this.layoutId = layoutId;
    }
}
