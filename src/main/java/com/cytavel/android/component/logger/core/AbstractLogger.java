/*
 * Sends each level-specific call through one private pipeline that filters, normalizes and
 * decorates the message before handing it to the subclass's log method. Each public method pairs
 * an android.util.Log priority with either the caller's tag or the default tag. The pipeline drops
 * a call when the instance switch is off, the level is below DEBUG, or there is neither text nor a
 * throwable. The two switches are plain per-instance fields. The timestamp helper is shared with
 * subclasses.
 */
package com.cytavel.android.component.logger.core;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class AbstractLogger implements ILogger {

    /**
     * Used for the one-argument calls and also as the fallback when a caller passes a null or
     * empty tag.
     */
    private String defaultTag;

    public AbstractLogger() {
        this.defaultTag = "HLLogger";
    }

    public AbstractLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    /**
     * The constant LEVEL.
     */
    private static final int LEVEL = android.util.Log.DEBUG;

    /**
     * The constant Date format.
     */
    private static final ThreadLocal<DateFormat> DF = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // SimpleDateFormat keeps mutable state, so each thread gets its own instance instead
            // of sharing one.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
    };


    /**
     * The current log switch.
     */
    private boolean logEnable;


    /**
     * 日志开关
     *
     * @return
     */
    public boolean isLogEnable() {
        return logEnable;
    }


    /**
     * The current log detail switch.
     */
    private boolean detailEnable;

    /**
     * The Stack trace invoker index.
     */
    private static int stackTraceInvokerIndex = 5;

    /**
     * 日志详情开关
     *
     * @return boolean boolean
     */
    public boolean isDetailEnable() {
        return detailEnable;
    }

    /**
     * Build msg.
     *
     * @param msg the msg
     * @return the string
     */
    private String buildMsg(String msg) {
        // An empty message is returned unchanged, so the emptiness checks in prepareLog still hold
        // after decoration.
        if (detailEnable && !TextUtils.isEmpty(msg)) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            // The fixed index assumes a set call depth below the caller: this method, prepareLog,
            // then one public level method. Adding a wrapper in that chain shifts which frame is
            // reported.
            StackTraceElement st = sts[stackTraceInvokerIndex];
            // Produces, for example, "[ main: Foo.java: 42: onCreate() ] _____ hello".
            msg = "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ": " + st.getLineNumber()
                    + ": " + st.getMethodName() + "() ] _____ " + msg;
        }
        return msg;
    }

    @Override
    public void v(String msg) {
        prepareLog(android.util.Log.VERBOSE, getDefaultTag(), msg, null);
    }

    @Override
    public void v(String tag, String msg) {
        prepareLog(android.util.Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void d(String msg) {
        prepareLog(android.util.Log.DEBUG, getDefaultTag(), msg, null);
    }

    @Override
    public void d(String tag, String msg) {
        prepareLog(android.util.Log.DEBUG, tag, msg, null);
    }

    @Override
    public void d(String msg, Throwable tr) {
        prepareLog(android.util.Log.DEBUG, getDefaultTag(), msg, tr);
    }


    @Override
    public void d(String tag, String msg, Throwable tr) {
        prepareLog(android.util.Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String msg) {
        prepareLog(android.util.Log.INFO, getDefaultTag(), msg, null);

    }

    @Override
    public void i(String tag, String msg) {
        prepareLog(android.util.Log.INFO, tag, msg, null);
    }

    @Override
    public void w(String msg) {
        prepareLog(android.util.Log.WARN, getDefaultTag(), msg, null);
    }

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     */
    @Override
    public void w(String tag, String msg) {
        prepareLog(android.util.Log.WARN, tag, msg, null);
    }

    /**
     * Write warning.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    @Override
    public void w(String msg, Throwable tr) {
        prepareLog(android.util.Log.WARN, getDefaultTag(), msg, tr);
    }


    @Override
    public void w(String tag, String msg, Throwable tr) {
        prepareLog(android.util.Log.WARN, tag, msg, tr);
    }

    @Override
    public void e(String msg) {
        prepareLog(android.util.Log.ERROR, getDefaultTag(), msg, null);

    }

    @Override
    public void e(String tag, String msg) {
        prepareLog(android.util.Log.ERROR, tag, msg, null);
    }

    @Override
    public void e(String msg, Throwable tr) {
        prepareLog(android.util.Log.ERROR, getDefaultTag(), msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        prepareLog(android.util.Log.ERROR, tag, msg, tr);

    }


    /**
     * Prepare log.
     *
     * @param level the level
     * @param tag   the tag
     * @param msg   the msg
     * @param tr    the tr
     */
    private void prepareLog(int level, String tag, String msg, Throwable tr) {
        // logEnable starts as false, so nothing is emitted until setLogEnable(true) is called.
        if (!logEnable) {
            return;
        }

        // VERBOSE (2) is below DEBUG (3), so every v() call stops here.
        if (!isLoggable(level)) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            // A throwable with no text becomes the message as its rendered trace. With non-empty
            // text, msg is kept as is and tr is only passed to log.
            if (tr != null) {
                msg = getStackTraceString(tr);
            } else {
                return;
            }
        }

        // Catches a throwable whose rendered text is still empty.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Tag fallback and detail prefix are applied only after filtering, so dropped calls never
        // walk the stack.
        tag = buildTag(tag);
        msg = buildMsg(msg);


        log(level, tag, msg, tr);

    }

    /**
     * Called only with a non-empty msg, a tag replaced by the default when empty, and a level of
     * DEBUG or higher.
     */
    protected abstract void log(int level, String tag, String msg, Throwable tr);


    /**
     * Gets stack trace string.
     *
     * @param t the t
     * @return the stack trace string
     */
    private static String getStackTraceString(Throwable t) {
        if (t == null) {
            return "";
        }

        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        // The localized message, when present, is written on its own line before the trace.
        if (!TextUtils.isEmpty(t.getLocalizedMessage())) {
            pw.println(t.getLocalizedMessage());
        }
        t.printStackTrace(pw);
        // The writer was built without auto-flush, so it is flushed before the buffer is read.
        pw.flush();
        return sw.toString();
    }

    @Override
    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    @Override
    public void setDetailEnable(boolean enable) {
        this.detailEnable = enable;
    }


    /**
     * Build tag.
     *
     * @param tag the tag
     * @return the string
     */
    private String buildTag(String tag) {
        return TextUtils.isEmpty(tag) ? getDefaultTag() : tag;
    }

    /**
     * Gets format.
     *
     * @param d the d
     * @return the format
     */
    protected static synchronized String getFormat(Date d) {
        // Formats the date as year-month-day hours:minutes:seconds.milliseconds in the default
        // locale, using the calling thread's formatter.
        return DF.get().format(d);
    }


    /**
     * Is loggable boolean.
     *
     * @param level the level
     * @return the boolean
     */
    private static boolean isLoggable(int level) {
        // For example, WARN (5) >= DEBUG (3) passes and VERBOSE (2) fails.
        return level >= LEVEL;
    }


    @Override
    public boolean intercept() {
        // Returning false lets the global switch overwrite this logger's logEnable. A subclass
        // returns true to keep its own setting.
        return false;
    }
}
