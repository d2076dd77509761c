package com.cytavel.android.component.logger.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static entry point that passes each call to every registered logger in the order they were
 * added. DebugLogger starts with its own switch off, so it prints nothing until
 * setLogEnable(true), even though globalLogEnable starts true.
 */
public final class HiLogger {

    private static boolean globalLogEnable = true;

    /**
     * Its own monitor guards add, remove and lookup.
     */
    private static final List<ILogger> logHandlers = new CopyOnWriteArrayList<>();

    static {
        addLogger(new DebugLogger());
    }

    /**
     * Add log handler.
     *
     * @param logger the log handler
     */
    public static void addLogger(ILogger logger) {
        synchronized (logHandlers) {
            // Duplicates are judged by equals, so the same instance is never added twice.
            if (logHandlers.contains(logger)) {
                return;
            }
            logHandlers.add(logger);
        }
    }


    /**
     * remove log handler
     *
     * @param logger 指定logger对象
     * @return boolean
     */
    public static boolean removeLogger(ILogger logger) {
        synchronized (logHandlers) {
            return logHandlers.remove(logger);
        }
    }

    /**
     * get log handler
     *
     * @param clazz 指定class对象
     * @return the log handler, or null
     */
    public static ILogger getLogger(Class<? extends ILogger> clazz) {
        synchronized (logHandlers) {
            for (ILogger logger : logHandlers) {
                // Exact class match: a subclass of clazz is not returned. The first match wins.
                if (logger.getClass() == clazz) {
                    return logger;
                }
            }
        }

        return null;
    }


    /**
     * Write verbose.
     *
     * @param msg the msg
     */
    public static void v(String msg) {
        // Passes no tag, so each logger uses its own default tag; the other single-message methods
        // below pass "HiLogger" instead.
        for (ILogger logger : logHandlers) {
            logger.v(msg);
        }
    }

    /**
     * Write verbose.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void v(String tag, String msg) {
        for (ILogger logger : logHandlers) {
            logger.v(tag, msg);
        }
    }

    /**
     * Write debug.
     *
     * @param msg the msg
     */
    public static void d(String msg) {
        for (ILogger logger : logHandlers) {
            logger.d(getDefaultTag(), msg);
        }
    }

    /**
     * Write debug.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void d(String tag, String msg) {
        for (ILogger logger : logHandlers) {
            logger.d(tag, msg);
        }
    }

    /**
     * Write debug.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    public static void d(String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.d(getDefaultTag(), msg, tr);
        }
    }

    /**
     * Write debug.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    public static void d(String tag, String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.d(tag, msg, tr);
        }
    }

    /**
     * Write info.
     *
     * @param msg the msg
     */
    public static void i(String msg) {
        for (ILogger logger : logHandlers) {
            logger.i(getDefaultTag(), msg);
        }
    }

    /**
     * Write info.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void i(String tag, String msg) {
        for (ILogger logger : logHandlers) {
            logger.i(tag, msg);
        }
    }

    /**
     * Write warning.
     *
     * @param msg the msg
     */
    public static void w(String msg) {
        for (ILogger logger : logHandlers) {
            logger.w(getDefaultTag(), msg);
        }
    }

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void w(String tag, String msg) {
        for (ILogger logger : logHandlers) {
            logger.w(tag, msg);
        }
    }

    /**
     * Write warning.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    public static void w(String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.w(getDefaultTag(), msg, tr);
        }
    }

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    public static void w(String tag, String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.w(tag, msg, tr);
        }
    }

    /**
     * Write error.
     *
     * @param msg the msg
     */
    public static void e(String msg) {
        for (ILogger logger : logHandlers) {
            logger.e(getDefaultTag(), msg);
        }
    }

    /**
     * Write error.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void e(String tag, String msg) {
        for (ILogger logger : logHandlers) {
            logger.e(tag, msg);
        }
    }

    /**
     * Write error.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    public static void e(String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.e(getDefaultTag(), msg, tr);
        }
    }

    /**
     * Write error.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        for (ILogger logger : logHandlers) {
            logger.e(tag, msg, tr);
        }

    }


    /**
     * 全局日志开关，同步设置到所有未拦截的logger
     *
     * @param enable
     */
    public static void setLogEnable(boolean enable) {
        HiLogger.globalLogEnable = enable;
        // Only loggers already registered are changed; one added later keeps its own switch.
        // Loggers whose intercept() returns true are skipped.
        for (ILogger logger : logHandlers) {
            if (!logger.intercept()) {
                logger.setLogEnable(enable);
            }
        }
    }


    /**
     * Sets log detail enable.
     *
     * @param enable the enable
     */
    public static void setDetailEnable(boolean enable) {
        // Unlike setLogEnable, this ignores intercept() and reaches every registered logger.
        for (ILogger logger : logHandlers) {
            logger.setDetailEnable(enable);
        }
    }

    /**
     * Reports the last value given to setLogEnable, not any single logger's own switch.
     */
    public static boolean isLogEnable() {
        return globalLogEnable;
    }

    public static String getDefaultTag() {
        return "HiLogger";
    }



}
