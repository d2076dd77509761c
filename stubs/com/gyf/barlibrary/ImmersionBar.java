package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for ImmersionBar 2.x: the same calls, handed on to the served ImmersionBar 3.x
 * (com.gyf.immersionbar), which sets the activity's status and navigation bars on init.
 */
public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar transparentStatusBar() {
        mBar.transparentStatusBar();
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBar.fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mBar.titleBar(view);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mBar.statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        mBar.navigationBarColor(navigationBarColor);
        return this;
    }

    public void init() {
        mBar.init();
    }

    /**
     * ImmersionBar 3.x releases an activity's bar by itself when the activity is destroyed, so
     * nothing is left to do here.
     */
    public void destroy() {
    }
}
