package com.sankuai.waimai.router.core;

/**
 * Stand-in for WMRouter's Debugger: with log on, the router logs each result; with debug on, a
 * failure to start an activity is thrown instead of reported as a result code.
 */
public class Debugger {
    private static volatile boolean enableLog;
    private static volatile boolean enableDebug;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }
}
