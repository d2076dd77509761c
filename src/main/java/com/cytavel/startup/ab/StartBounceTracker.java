/*
 * Detects launches that never reached completion ("start bounce") using marker files in FileSp.
 * markLaunched first reads the previous run's outcome into memory, then resets the reason markers,
 * opens the bounce window and writes the breadcrumb marker. While the window is open, markCrash,
 * markAnr and markUserExit each leave a reason marker; markCompleted closes the window and removes
 * the breadcrumb and every reason marker. On the next launch a surviving breadcrumb means the
 * previous start did not complete, and the reason markers tell why.
 */
package com.cytavel.startup.ab;

import android.content.Context;

import com.cytavel.android.component.logger.core.HiLogger;

/**
 * 启动回弹行为追踪器
 * 使用文件标记检测App是否发生启动回弹，以及上次退出原因
 * <p>
 * 工作原理：
 * 1. 启动时写入breadcrumb文件，标记"启动进行中"
 * 2. 正常完成时清除breadcrumb及退出原因标记；crash/anr/用户退出时写入对应的退出原因标记
 * 3. 下次启动时检查breadcrumb文件，如果存在=启动回弹，且crash/anr/user标记告知上次退出原因
 */
public class StartBounceTracker {



    private static final String TAG = "StartBounceTracker";

    // breadcrumb: 回弹检测
    private static final String KEY_BOUNCE = "start_bounce_key";
    // 退出原因标记
    private static final String KEY_ANR = "start_bounce_anr";
    private static final String KEY_CRASH = "start_bounce_crash";
    private static final String KEY_USER_EXIT = "start_bounce_user";

    // 退出原因枚举
    public static final String REASON_ANR = "anr";
    public static final String REASON_CRASH = "crash";
    public static final String REASON_USER_EXIT = "user_exit";
    public static final String REASON_KILLED = "killed";
    public static final String REASON_NONE = "none";

    // 上一次回弹原因
    private static String sLastBounceReason = null;

    // 本次启动是否处于管理窗口内（由 markLaunched 置 true，markCompleted 置 false）
    private static volatile boolean sInBounceWindow = false;

    /**
     * App启动时调用：读取上次退出原因，清空退出原因标记并写入breadcrumb
     */
    public static void markLaunched(Context context) {
        if (context == null) {
            return;
        }

        try {
            // Must run before clearReasonFlags, otherwise the markers describing the previous run
            // would already be erased.
            sLastBounceReason=readLastBounceReason(context);
            clearReasonFlags(context);
            // Opened before the breadcrumb is written, so a crash reported during the launch is
            // recorded even if the write is slow.
            sInBounceWindow = true;
            FileSp.update(context, KEY_BOUNCE, true);
            HiLogger.d(TAG, "markLaunched, lastReason: " + sLastBounceReason);
        } catch (Throwable e) {
            HiLogger.d(TAG, "markLaunched error: " + e.getMessage());
        }
    }

    public static String getLastBounceReason() {
        // Before markLaunched has run, or when it fails before assigning the reason, this reports
        // "none".
        return sLastBounceReason != null ? sLastBounceReason : REASON_NONE;
    }

    /**
     * 启动成功完成时调用
     * 清除回弹标记及退出原因标记
     */
    public static void markCompleted(Context context) {
        if (context == null) {
            return;
        }

        try {
            // Closing the window first makes later crash, ANR or exit reports ignored, so failures
            // after a completed start are not counted as bounces.
            sInBounceWindow = false;
            FileSp.update(context, KEY_BOUNCE, false);
            // 同时清除退出原因标记，表示本次启动无回弹，状态恢复为初始
            clearReasonFlags(context);
            HiLogger.d(TAG, "markCompleted");
        } catch (Throwable e) {
            HiLogger.d(TAG, "markCompleted error: " + e.getMessage());
        }
    }

    /**
     * 标记crash退出
     */
    public static void markCrash(Context context) {
        // Outside the launch window the call does nothing, so no crash marker can outlive a
        // successful start.
        if (context == null || !sInBounceWindow) return;

        try {
            FileSp.update(context, KEY_CRASH, true);
            HiLogger.d(TAG, "markCrash");
        } catch (Throwable ignored) {
        }
    }

    /**
     * 标记ANR退出
     */
    public static void markAnr(Context context) {
        if (context == null || !sInBounceWindow) return;

        try {
            FileSp.update(context, KEY_ANR, true);
            HiLogger.d(TAG, "markAnr");
        } catch (Throwable ignored) {
        }
    }

    /**
     * 标记用户主动退出
     */
    public static void markUserExit(Context context) {
        if (context == null || !sInBounceWindow) return;

        try {
            FileSp.update(context, KEY_USER_EXIT, true);
            HiLogger.d(TAG, "markUserExit");
        } catch (Throwable e) {
            HiLogger.d(TAG, "markUserExit error: " + e.getMessage());
        }
    }

    /**
     * 读取上次退出原因（按优先级）
     * crash > anr > user_exit > killed > none
     */
    private static String readLastBounceReason(Context context) {
        // 没有breadcrumb说明上次没发生启动回弹
        if (!FileSp.getFileAbs(context, KEY_BOUNCE, false)) {
            // With no breadcrumb, leftover reason markers are ignored and the result is "none".
            return REASON_NONE;
        }

        // 有breadcrumb，检查具体退出原因
        if (FileSp.getFileAbs(context, KEY_CRASH, false)) {
            // When several markers exist the first match wins, for example crash plus ANR markers
            // yield "crash".
            return REASON_CRASH;
        }

        if (FileSp.getFileAbs(context, KEY_ANR, false)) {
            return REASON_ANR;
        }

        if (FileSp.getFileAbs(context, KEY_USER_EXIT, false)) {
            return REASON_USER_EXIT;
        }

        // A breadcrumb without any reason marker means the process ended without any mark call,
        // reported as "killed".
        return REASON_KILLED;
    }

    /**
     * 清除所有退出原因标记
     */
    private static void clearReasonFlags(Context context) {
        FileSp.update(context, KEY_CRASH, false);
        FileSp.update(context, KEY_ANR, false);
        FileSp.update(context, KEY_USER_EXIT, false);
    }
}
