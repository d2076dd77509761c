/*
 * Reads the metrics of the activity's default display once, in the constructor, and keeps only the
 * height in pixels.
 */
package com.Galnelio.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size of an activity, in px.
 */
public class ScreenInfo {
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
