/*
 * Static helpers that set up the status and navigation bars of an Activity or Fragment through
 * ImmersionBar, and read the status bar height. Each setter builds an ImmersionBar chain and must
 * end with init() to apply it. Most setters choose dark status-bar text when NightModeUtils
 * reports day mode and light text at night. changeStatusBarForce and a non-empty H5 style let the
 * caller pick the shade instead. The transparent-bar variants also set the navigation bar to the
 * nav_white resource.
 */
package com.Galnelio.framework.status_bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ImmersionBarUtils {
    /**
     * statusBarView hands ImmersionBar the view that stands in for the status bar area, while the
     * bar itself is the transparent resource.
     */
    public static void changeStatusBar(Fragment fragment, View view) {
        ImmersionBar.with(fragment)
            .transparentStatusBar()
            .statusBarColor(R.color.transparent)
            .statusBarView(view)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * color goes to statusBarColor, the same call that takes R.color.transparent above, so it must
     * be a color resource ID, not an ARGB value. The ColorInt setters below take ARGB values.
     */
    public static void changeStatusBar(Fragment fragment, View view,int color) {
        ImmersionBar.with(fragment)
            .transparentStatusBar()
            .statusBarColor(color)
            .statusBarView(view)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * Same chain as changeStatusBar(Fragment, View) but with no statusBarView, so only bar colors
     * and text shade are set.
     */
    public static void changeStatusBarColorMode(Fragment fragment) {
        ImmersionBar.with(fragment)
            .transparentStatusBar()
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    public static void changeStatusBar(Activity activity, View view) {
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarColor(R.color.transparent)
            .statusBarView(view)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * isDarModel true gives dark text and icons, and false gives light ones, whatever
     * NightModeUtils reports. It also drives both auto-dark-mode switches.
     */
    public static void changeStatusBarForce(Activity activity, View view,boolean isDarModel) {
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarColor(R.color.transparent)
            .statusBarView(view)
            .statusBarDarkFont(isDarModel)
            .autoDarkModeEnable(isDarModel) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(isDarModel) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * fitsSystemWindows(true) takes the place of a statusBarView for keeping content clear of the
     * bar.
     */
    public static void changeStatusBarFitWindows(Activity activity){
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarColor(R.color.transparent)
            .fitsSystemWindows(true)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * A color of zero or less falls back to the transparent resource. For example, 0 gives
     * R.color.transparent, while a positive resource ID is used as given.
     */
    public static void changeStatusBarFitWindows(Activity activity,int color){
        ImmersionBar.with(activity)
            .transparentStatusBar()
            .statusBarColor(color>0?color:R.color.transparent)
            .fitsSystemWindows(true)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .autoDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 自动状态栏字体和导航栏图标变色，必须指定状态栏颜色和导航栏颜色才可以自动变色哦
            .autoStatusBarDarkModeEnable(NightModeUtils.isNightMode() ? false : true) // 字体及状态栏图标
            .navigationBarColor(R.color.nav_white)
            .init();
    }
    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColorInt(Activity activity,@ColorInt int statusBarColor) {
        // Takes an ARGB value and sets neither the navigation bar color nor fitsSystemWindows.
        ImmersionBar.with(activity)
            .statusBarColorInt(statusBarColor)
            .statusBarDarkFont(!NightModeUtils.isNightMode())
            .init();
    }
    public static void setStatusBarColorIntAndFit(Activity activity,@ColorInt int statusBarColor,boolean fitSystem) {
        ImmersionBar.with(activity)
            .statusBarColorInt(statusBarColor)
            .fitsSystemWindows(fitSystem)
            .statusBarDarkFont(NightModeUtils.isNightMode() ? false : true)
            .init();
    }
    public static void setStatusBarColorForH5(Activity activity,@ColorInt int statusBarColor,boolean fitSystem,String statusBarStyle) {
        boolean showDarkText = !NightModeUtils.isNightMode();
        // A non-empty statusBarStyle overrides night mode: "1" gives dark text, and any other
        // value, such as "0", gives light text. A null or empty style keeps the night-mode
        // default.
        if (StringUtil.isNotEmpty(statusBarStyle)) {
            showDarkText = "1".equals(statusBarStyle);
        }
        ImmersionBar.with(activity)
                .statusBarColorInt(statusBarColor)
                .fitsSystemWindows(fitSystem)
            .statusBarDarkFont(showDarkText)
                .init();
    }
    /**
     * Hides only the status bar; the navigation bar stays visible and gets nav_white.
     */
    public static void hideStatusBar(Activity activity){
        ImmersionBar.with(activity)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .navigationBarColor(R.color.nav_white)
            .init();
    }

    public static int getStatusBarHeight(Activity activity) {
        // On API 30 and above the value is the top of the combined status-bar and
        // display-cutout insets, read while ignoring visibility. Older levels ask ImmersionBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Because visibility is ignored, a status bar hidden by hideStatusBar still reports
            // its full height here.
            Insets insets = windowManager.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
            //获取状态栏高度，不滤除
            return insets.top;
        }
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        return statusBarHeight;
    }
    /**
     * Uses ImmersionBar on every API level, skipping the insets path of getStatusBarHeight.
     */
    public static int getStatusBarHeight2(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }
}
