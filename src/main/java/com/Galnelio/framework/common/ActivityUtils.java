package com.Galnelio.framework.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (BaseActivity adds each one on create and drops it on destroy), and
 * small checks on a screen's state.
 */
public class ActivityUtils {

    private static final List<Activity> sActivities = new ArrayList<Activity>();

    public static synchronized void add(Activity act) {
        sActivities.add(act);
    }

    public static synchronized void remove(Activity act) {
        sActivities.remove(act);
    }

    public static synchronized boolean isActivityExistsInStack(Class<? extends Activity> cls) {
        for (Activity act : sActivities) {
            if (act.getClass() == cls && !act.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of the class.
     */
    public static synchronized void finishActivity(Class<? extends Activity> cls) {
        for (Activity act : new ArrayList<Activity>(sActivities)) {
            if (act.getClass() == cls) {
                act.finish();
            }
        }
    }

    /**
     * True for an activity that is neither finishing nor destroyed; false for any other context.
     */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity act = (Activity) context;
        return !act.isFinishing() && !act.isDestroyed();
    }

    /**
     * Hides the soft keyboard of the screen's focused view.
     */
    public static void closeInputService(Activity act) {
        View focus = act.getCurrentFocus();
        if (focus == null) {
            focus = act.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
