/*
 * Routes v2 engine messages to StartupLog, so they appear only in debug mode.
 */
package com.cytavel.startup.v2.logger;

import com.cytavel.startup.util.StartupLog;

public class Logger {
    public static void log(String msg) {
        StartupLog.i(msg);
    }
}
