/*
 * Controls access to device identifiers, network details and process or activity state. Most
 * lookups return an empty or false result unless the user-agreed flag in SharedPreferences is set,
 * and many also refuse while AppState reports the app in the background. Identifier results are
 * cached in PrivacyHooker, so a value read once is returned later without checking consent or
 * background state again. Network and user-agent lookups are passed to the DeviceMeta singleton,
 * whose getters repeat the consent check.
 */
package com.cytavel.deviceinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cytavel.deviceinfo.util.ClipHelper;
import com.cytavel.deviceinfo.util.MacUtils;
import com.cytavel.deviceinfo.util.Utils;
import com.cytavel.publicbundle.observer.model.AppState;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PrivacyMeta {

    private static final AtomicInteger retrySubscriberIdCount = new AtomicInteger();

    private static final AtomicInteger retryImeiCount = new AtomicInteger();

    private static SharedPreferences sp;

    /**
     * The SharedPreferences handle is cached from the first non-null context, but the flag is read
     * on every call, so a change in consent is seen at once; a null context gives false.
     */
    public static boolean isAgreePrivacy(Context context) {
        if (context == null) return false;
        if (sp == null) {
            sp = context.getSharedPreferences("sp_hello_bike_app", Context.MODE_PRIVATE);
        }
        return sp.getBoolean("sp_is_user_agree_privacy", false);
    }

    /**
     * True only when the LiveData holds TRUE; an unset or null value counts as foreground.
     */
    private static boolean isBackground() {
        AppState appStateAPI = AppState.getInstance();
        MutableLiveData<Boolean> backGroundState = appStateAPI.backGroundState;
        return backGroundState != null && backGroundState.getValue() != null && Boolean.TRUE.equals(backGroundState.getValue());
    }

    /**
     * Requires both the READ_PHONE_STATE grant and consent; a null context gives false.
     */
    private static Boolean hasPhoneStatePermission(Context context) {
        if (context == null) return false;
        boolean agreePrivacy = isAgreePrivacy(context);
        return AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)
                && agreePrivacy;
    }

    public static String getMac(Context context) {
        String mac = PrivacyHooker.getMac();
        // A cached value, including an empty one, is returned before the consent and background
        // checks.
        if (mac != null) return mac;
        // This early empty result is not cached, so a later call made after consent, or in the
        // foreground, performs the lookup.
        if (context == null || !isAgreePrivacy(context) || isBackground()) return "";
        mac = MacUtils.getMac(context);
        // A null lookup is cached as empty, yet this call still returns null; later calls return
        // the empty string.
        PrivacyHooker.setMac(mac == null ? "" : mac);
        return mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = PrivacyHooker.getAndroidId();
        if (androidId != null) return androidId;
        if (context == null || !isAgreePrivacy(context) || isBackground()) return "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        androidId = androidId == null ? "" : androidId;
        PrivacyHooker.setAndroidId(androidId);
        return androidId;
    }

    public static String getImei(Context context) {
        // Returns an empty string for any context, without reading or caching anything.
        return "";
    }

    public static String getSubscriberId(Context context) {
        // Returns an empty string for any context, without reading or caching anything.
        return "";
    }

    public static String getUserAgent(Context context) {
        if (context == null || !isAgreePrivacy(context)) return "";
        // Unlike most lookups here, this one makes no background check.
        return DeviceMeta.getInstance(context).getUserAgent();
    }

    public static String getIpAddress(Context context) {
        if (context == null || !isAgreePrivacy(context) || isBackground()) return "";
        return DeviceMeta.getInstance(context).getIp();
    }

    public static String getPinCode(Context context) {
        if (context == null || !isAgreePrivacy(context) || isBackground()) return "";
        return ClipHelper.INSTANCE.getPinCode(context);
    }

    public static String getCurProcessName(Context context) {
        String processName = PrivacyHooker.getCurProcessName();
        // This lookup does not check consent; the sources are tried in order, and the first
        // non-empty name is cached.
        if (!TextUtils.isEmpty(processName)) return processName;
        if (context == null) return "";
        processName = Utils.getCurrentProcessNameFromActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            PrivacyHooker.setCurProcessName(processName);
            return processName;
        }
        try {
            final int pid = android.os.Process.myPid();
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If several entries share this pid, the last one wins; a null process list throws
            // inside the loop and is caught below.
            for (android.app.ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()
            ) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The result is cached even when empty, but the emptiness check at the top means an empty
        // cache is looked up again next time.
        processName = TextUtils.isEmpty(processName) ? Utils.getCurProcessNameFromProc() : processName;
        PrivacyHooker.setCurProcessName(processName);
        return processName;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(
            Context context) {
        // Returns a new empty list when the lookup is not allowed; otherwise the ActivityManager
        // list is returned as is, which may be null.
        if (context == null || !isAgreePrivacy(context) || isBackground())
            return new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        return runningProcesses;
    }

    public static boolean isAppOnForeground(Context context) {
        // Checks consent but not AppState's background flag, and counts only the process whose
        // name equals the package name exactly, so a process named with a suffix such as ":push"
        // is ignored.
        if (context == null || !isAgreePrivacy(context)) return false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // 枚举进程
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityOnForeground(Context context, final String className) {
        if (context == null || TextUtils.isEmpty(className) || !isAgreePrivacy(context))
            return false;
        if (isBackground()) return false;
        try {
            String currentActivity = getCurrentActivityName(context);
            // Compares full class names; when the current name is null (lookup not allowed, or no
            // task info), the result is false for any non-empty className.
            return TextUtils.equals(currentActivity, className);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCurrentActivityName(Context context) {
        if (context == null || !isAgreePrivacy(context) || isBackground()) return null;
        try {
            String runningActivityName = null;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (activityManager != null) {
                // Requests one task, the most recent, and reads its top activity's class name; a
                // null or empty list leaves the result null.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                    ComponentName runningTopActivity = runningTaskInfoList.get(0).topActivity;
                    runningActivityName = runningTopActivity.getClassName();
                }
            }
            return runningActivityName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
