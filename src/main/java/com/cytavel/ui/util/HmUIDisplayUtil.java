/*
 * Rescales the application's and an activity's display density so the screen width spans 375
 * density-independent units, and later writes back the first recorded values. Both methods act
 * only when the activity's local class name is in the whitelist. setCustomDensity records the
 * original density, scaled density and dpi once, then writes the target density and dpi.
 * restoreDisplayMetrics writes the recorded density and dpi back, so it does nothing before
 * setCustomDensity has run.
 */
package com.cytavel.ui.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/**
 * 按UI设计的基准宽度调整屏幕density，并可恢复原始值
 */
public class HmUIDisplayUtil {

    /**
     * 只有类名在此列表中的activity才会做density适配
     */
    public static final ArrayList<String> whiteListByName = new ArrayList<>();

    // 表示UI设计中的基准宽度
    public static final float BASE_WIDTH = 375f;

    /**
     * Filled on the first whitelisted call; a zero sNoncompatDensity marks that no call has
     * happened yet.
     */
    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    /**
     * The original density of the screen.
     */
    private static float defaultDensity = -1;
    /**
     * The original scaled density of the screen.
     */
    private static float defaultScaledDensity = -1;
    /**
     * The original density dpi of the screen.
     */
    private static int defaultDensityDpi = -1;

    public static void setCustomDensity(Activity activity, final Application application) {
        String cName = activity.getLocalClassName();
        if (!whiteListByName.contains(cName)) {
            return;
        }
        //获取当前app的屏幕显示信息
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Guards the listener registration, so one ComponentCallbacks is added once a nonzero
        // density has been stored.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            //添加字体变化的监听
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    //字体改变后,重新读取app的scaledDensity
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Example: a 1080-pixel-wide screen gives 1080 / 375 = 2.88, so densityDpi becomes (int)
        // 460.8 = 460.
        float targetDensity = appDisplayMetrics.widthPixels / BASE_WIDTH;
        int targetDensityDpi = (int) (160 * targetDensity);

        // The -1 sentinels mean nothing is recorded yet, so later calls keep the originals instead
        // of storing already rescaled values.
        if (defaultDensity < 0 || defaultScaledDensity < 0 || defaultDensityDpi < 0) {
            defaultDensity = appDisplayMetrics.density;
            defaultScaledDensity = appDisplayMetrics.scaledDensity;
            defaultDensityDpi = appDisplayMetrics.densityDpi;
        }
        //将计算结果赋值给density.....
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        // The activity's metrics are set too, so both report the same target density.
        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public static void restoreDisplayMetrics(Activity activity, Application application) {
        String cName = activity.getLocalClassName();
        if (!whiteListByName.contains(cName)) {
            return;
        }
        // Positive checks skip the restore until the originals have been recorded.
        if (defaultDensity > 0 && defaultScaledDensity > 0 && defaultDensityDpi > 0) {
            final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
            final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
            appDisplayMetrics.density = defaultDensity;
            appDisplayMetrics.densityDpi = defaultDensityDpi;

            activityDisplayMetrics.density = defaultDensity;
            activityDisplayMetrics.densityDpi = defaultDensityDpi;
        }
    }
}
