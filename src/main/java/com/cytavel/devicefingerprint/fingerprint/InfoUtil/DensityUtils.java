/*
 * Reports screen density, size in pixels and dp, and the status and navigation bars. Density and
 * size come from the context's DisplayMetrics. Bar sizes and the navigation-bar flag are looked up
 * by name in the framework's own resources through Resources.getSystem(), so they give the system
 * defaults, not values from the app's theme.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen density, size and system bars, from the display metrics and the system's dimensions.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /** The density bucket of the screen, such as "xxhdpi". */
    public static String getDensityId(Context context) {
        int dpi = getDensityDpi(context);
        // Buckets are tested from low to high, so a dpi between two of them rounds up. For
        // example, 420 is above xhdpi (320), so it becomes xxhdpi (480), and anything above 480 is
        // xxxhdpi.
        if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidthWithDp(Context context) {
        // Divides pixels by the density scale and rounds. For example, 1080 px at density 2.625
        // gives 411.43, which rounds to 411 dp.
        return Math.round(getScreenWidth(context) / getDensity(context));
    }

    public static int getScreenHeightWithDp(Context context) {
        return Math.round(getScreenHeight(context) / getDensity(context));
    }

    private static int systemDimen(String name) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing dimension gives a height of 0
        // instead of throwing.
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen("navigation_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_showNavigationBar", "bool", "android");
        // The same lookup for a bool. A missing resource counts as no navigation bar.
        return id > 0 && system.getBoolean(id);
    }

    /** Whether the screen the context shows runs full screen; false for a context with no window. */
    public static boolean hideStatusBar(Context context) {
        // Only the FLAG_FULLSCREEN bit of the window's layout flags is tested. The status bar may
        // be hidden by other means that this check does not see.
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
