package com.cytavel.android.component.logger.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The type Default logger impl.
 */
@Deprecated
public class DefaultLoggerImpl implements ILogger {

    /**
     * Self-contained logger that combines logcat output, split the same way as DebugLogger, with
     * optional file output. HiLogger registers only a DebugLogger by itself, not this class.
     */
    private String defaultTag;

    public DefaultLoggerImpl() {
        this.defaultTag = "HLLogger";
    }

    public DefaultLoggerImpl(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    /**
     * The constant MAX_LOG_LENGTH.
     */
    private static final int MAX_LOG_LENGTH = 2000;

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
            // Each thread gets its own SimpleDateFormat, since one instance must not be shared
            // across threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        }
    };

    /**
     * The current log file path.
     */
    private String logFilePath;

    /**
     * The current log switch.
     */
    private boolean logEnable;

    /**
     * The current log file.
     */
    private volatile LoggerFile loggerFile;

    /**
     * The lock object
     */
    private final byte[] lock = new byte[0];

    /**
     * 是否开启错误日志文件输出
     */
    private boolean writeErrorToFile;

    /**
     * 是否将log输出到文件
     */
    private boolean writeToFile;

    /**
     * The current log detail switch.
     */
    private boolean detailEnable;

    /**
     * Set up.
     *
     * @param enable          the enable
     * @param writeErrorToFile the write error to log file
     * @param filePath        the file path
     */
    public void setUp(boolean enable,
                      boolean writeErrorToFile,
                      String filePath) {
        // Leaves writeToFile and detailEnable false, so only ERROR lines reach the file, and only
        // when writeErrorToFile is true.
        setUp(enable, false, false, writeErrorToFile, filePath);
    }

    /**
     * Set up.
     *
     * @param enable           the enable  是否输出日志
     * @param writeToFile          the write to file 是否输出到文件
     * @param detailEnable     the detail enable 是否打印日志详情，包含行号，方法名，线程名等信息
     * @param writeErrorToFile the write error to file 是否将错误日志输出到文件
     * @param filePath         the file path
     */
    public void setUp(boolean enable,
                      boolean writeToFile,
                      boolean detailEnable,
                      boolean writeErrorToFile,
                      String filePath) {
        // All fields are assigned before the check below, so the instance keeps the new settings
        // even when the exception is thrown.
        this.logEnable = enable;
        this.writeToFile = writeToFile;
        this.detailEnable = detailEnable;
        this.writeErrorToFile = writeErrorToFile;
        this.logFilePath = filePath;

        // A path is required only when logging is enabled; a disabled logger may be set up with
        // null.
        if (enable && filePath == null) {
            throw new IllegalArgumentException("请指定log的文件路径 logFilePath");
        }
    }

    /**
     * Gets log file path.
     *
     * @return the log file path
     */
    public String getLogFilePath() {
        return logFilePath;
    }

    /**
     * 日志开关
     *
     * @return
     */
    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * 是否将错误日志写入文件
     *
     * @return boolean
     */
    public boolean isWriteErrorToFile() {
        return writeErrorToFile;
    }

    /**
     * 日志详情开关
     *
     * @return boolean boolean
     */
    public boolean isDetailEnable() {
        return detailEnable;
    }

    /**
     * 是否输出到文件
     *
     * @return
     */
    public boolean isWriteToFile() {
        return writeToFile;
    }

    /**
     * Build msg.
     *
     * @param msg the msg
     * @return the string
     */
    private String buildMsg(String msg) {
        if (detailEnable && !TextUtils.isEmpty(msg)) {
            StackTraceElement[] sts = Thread.currentThread().getStackTrace();
            // Same frame count as AbstractLogger: index 5 is meant to be the caller of v/d/i/w/e,
            // and any added wrapper shifts it.
            StackTraceElement st = sts[5];
            msg = "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ": " + st.getLineNumber()
                    + ": " + st.getMethodName() + "() ] _____ " + msg;
        }
        return msg;
    }

    @Override
    public void v(String msg) {
        prepareLog(Log.VERBOSE, getDefaultTag(), msg, null);
    }

    @Override
    public void v(String tag, String msg) {
        prepareLog(Log.VERBOSE, tag, msg, null);
    }

    @Override
    public void d(String msg) {
        prepareLog(Log.DEBUG, getDefaultTag(), msg, null);
    }

    @Override
    public void d(String tag, String msg) {
        prepareLog(Log.DEBUG, tag, msg, null);
    }

    @Override
    public void d(String msg, Throwable tr) {
        prepareLog(Log.DEBUG, getDefaultTag(), msg, tr);
    }


    @Override
    public void d(String tag, String msg, Throwable tr) {
        prepareLog(Log.DEBUG, tag, msg, tr);
    }

    @Override
    public void i(String msg) {
        prepareLog(Log.INFO, getDefaultTag(), msg, null);

    }

    @Override
    public void i(String tag, String msg) {
        prepareLog(Log.INFO, tag, msg, null);
    }

    @Override
    public void w(String msg) {
        prepareLog(Log.WARN, getDefaultTag(), msg, null);
    }

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     */
    @Override
    public void w(String tag, String msg) {
        prepareLog(Log.WARN, tag, msg, null);
    }

    /**
     * Write warning.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    @Override
    public void w(String msg, Throwable tr) {
        prepareLog(Log.WARN, getDefaultTag(), msg, tr);
    }


    @Override
    public void w(String tag, String msg, Throwable tr) {
        prepareLog(Log.WARN, tag, msg, tr);
    }

    @Override
    public void e(String msg) {
        prepareLog(Log.ERROR, getDefaultTag(), msg, null);

    }

    @Override
    public void e(String tag, String msg) {
        prepareLog(Log.ERROR, tag, msg, null);
    }

    @Override
    public void e(String msg, Throwable tr) {
        prepareLog(Log.ERROR, getDefaultTag(), msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        prepareLog(Log.ERROR, tag, msg, tr);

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
        if (!logEnable) {
            return;
        }

        if (!isLoggable(level)) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            if (tr != null) {
                msg = getStackTraceString(tr);
            } else {
                return;
            }
        } else if (tr != null) {
            msg = msg + "\n" + getStackTraceString(tr);
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        tag = buildTag(tag);
        msg = buildMsg(msg);


        log(level, tag, msg, tr);


        // && binds tighter than ||, so every level is written when writeToFile is set, and only
        // ERROR (not ASSERT) when just writeErrorToFile is set. The file gets msg with the detail
        // prefix; tr is not passed on.
        if (writeToFile || writeErrorToFile && level == Log.ERROR) {
            writeLogToFile(tag, msg, null);
        }
    }

    /**
     * Log.
     *
     * @param level the level
     * @param tag   the tag
     * @param msg   the msg
     * @param tr    the tr
     */
    private void log(int level, String tag, String msg, Throwable tr) {
        // Same as DebugLogger.log: 2000 characters or more are split at each newline and every
        // 2000 characters.
        if (msg.length() < MAX_LOG_LENGTH) {
            if (level == android.util.Log.ASSERT) {
                android.util.Log.wtf(tag, msg);
            } else {
                android.util.Log.println(level, tag, msg);
            }
            return;
        }

        String lineSeparator = "\n";

        int length = msg.length();

        int offset = 0;

        while (offset < length) {
            int nextSplitIndex = msg.indexOf(lineSeparator, offset);

            if (nextSplitIndex == -1) {
                nextSplitIndex = length;
            }

            do {
                int end = Math.min(nextSplitIndex, offset + MAX_LOG_LENGTH);

                String sub = msg.substring(offset, end);
                if (level == android.util.Log.ASSERT) {
                    android.util.Log.wtf(tag, sub);
                } else {
                    android.util.Log.println(level, tag, sub);
                }

                offset = end;
            } while (offset < nextSplitIndex);

            offset++;
        }

    }


    /**
     * Gets stack trace string.
     *
     * @param t the t
     * @return the stack trace string
     */
    private static String getStackTraceString(Throwable t) {
        // Same output as in AbstractLogger: localized message line, then the full trace.
        if (t == null) {
            return "";
        }

        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        if (!TextUtils.isEmpty(t.getLocalizedMessage())) {
            pw.println(t.getLocalizedMessage());
        }
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Write log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    private void writeLogToFile(String tag, String msg, Throwable tr) {
        String time = getFormat(new Date());

        // Double-checked locking on the volatile field creates the file object once, on the first
        // write. logFilePath and isLogEnable() are read only at that moment.
        if (loggerFile == null) {
            synchronized (lock) {
                if (loggerFile == null) {
                    loggerFile = new LoggerFile(logFilePath, isLogEnable());
                }
            }
        }

        // Each line is time, seven spaces, tag, seven spaces, message.
        loggerFile.writeLog(time + "       " + tag + "       " + msg + "\n");

        if (tr != null) {
            loggerFile.writeLog(time + "       " + tr.getLocalizedMessage() + "\n");
            loggerFile.writeLog(time + "       " + android.util.Log.getStackTraceString(tr) + "\n");
        }
    }

    /**
     * Sets log enable.
     *
     * @param enable the enable
     */
    public void setLogEnable(boolean enable) {
        // Applies to the next call; a file object that already exists keeps the enable flag it was
        // created with.
        this.logEnable = enable;
    }

    /**
     * Sets log detail enable.
     *
     * @param enable the enable
     */
    public void setDetailEnable(boolean enable) {
        this.detailEnable = enable;
    }


    /**
     * Sets enable write to file.
     *
     * @param writeToFile the write to file
     */
    public void setWriteToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
    }


    /**
     * Only matters before the first file write; an existing file object keeps its path.
     */
    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }


    /**
     * Sets enable write error to file.
     *
     * @param writeErrorToFile the enable
     */
    public void setWriteErrorToFile(boolean writeErrorToFile) {
        this.writeErrorToFile = writeErrorToFile;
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
    private static synchronized String getFormat(Date d) {
        return DF.get().format(d);
    }


    /**
     * Is loggable boolean.
     *
     * @param level the level
     * @return the boolean
     */
    private static boolean isLoggable(int level) {
        // VERBOSE (2) is below DEBUG (3) and never logged.
        return level >= LEVEL;
    }


    /**
     * Returns false like AbstractLogger.
     */
    public boolean intercept() {
        return false;
    }
}
