/*
 * Static, non-instantiable facade that forwards each call to HiLogger at the same level (verbose,
 * debug, info, warn, error). Each overload without a tag argument uses the fixed default tag, and
 * the ones taking a Throwable pass it through. The switches for enabling output and detail are
 * forwarded to HiLogger as well, so they change logging for every caller in the process.
 */
package com.talrelia.cknetworking.logger;

import com.cytavel.android.component.logger.core.HiLogger;

/**
 * 输出日志
 */
@Deprecated
public final class Logger {

    /**
     * Default tag used by every overload that takes no tag argument.
     */
    private static final String TAG = "easybike";

    private Logger() {

    }

    public static void v(String message) {
        HiLogger.v(TAG, message);
    }

    public static void v(String tag, String message) {
        HiLogger.v(tag, message);
    }

    public static void d(String message) {
        HiLogger.d(TAG, message);
    }

    public static void d(String tag, String message) {
        HiLogger.d(tag, message);
    }

    public static void d(String tag, String message, Throwable t) {
        HiLogger.d(tag, message, t);
    }

    public static void i(String message) {
        HiLogger.i(TAG, message);
    }

    public static void i(String tag, String message) {
        HiLogger.i(tag, message);
    }

    public static void w(String message) {
        HiLogger.w(TAG, message);
    }

    public static void w(String tag, String message) {
        HiLogger.w(tag, message);
    }

    public static void w(String message, Throwable t) {
        HiLogger.w(TAG, message, t);
    }

    public static void w(String tag, String message, Throwable t) {
        HiLogger.w(tag, message, t);
    }

    public static void e(String message) {
        HiLogger.e(TAG, message);
    }

    public static void e(String tag, String message) {
        HiLogger.e(tag, message);
    }

    public static void e(String message, Throwable t) {
        HiLogger.e(TAG, message, t);
    }

    public static void e(String tag, String message, Throwable t) {
        HiLogger.e(tag, message, t);
    }

    /**
     * Forwards to HiLogger, so the setting applies to all output, not only to calls made through
     * this class.
     */
    public static void setLogEnable(boolean isShown) {
        HiLogger.setLogEnable(isShown);
    }

    public static void setWriteToFile(boolean isShown) {

    }

    public static void setDetailEnable(boolean isShown) {
        HiLogger.setDetailEnable(isShown);
    }
}
