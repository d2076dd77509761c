package com.cytavel.android.component.logger.core;

import android.util.Log;

import java.util.Date;

/**
 * 此类为文件日志处理器，可以根据不同的本地日志文件，实例化多个
 */
public class FileLogger extends AbstractLogger {
    /**
     * The current log file.
     */
    private volatile LoggerFile loggerFile;
    /**
     * The current log file path.
     */
    private String logFilePath;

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
     * 文件日志，必须指定文件路径
     */
    private FileLogger() {
    }

    /**
     * 文件日志，必须指定文件路径
     *
     * @param logFilePath
     */
    public FileLogger(String logFilePath) {
        // The path is not checked here; it is first used when the file object is created on the
        // first write.
        this.logFilePath = logFilePath;
    }


    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        // Both flags start false, so nothing is written until setWriteToFile or
        // setWriteErrorToFile is called. With only writeErrorToFile, just ERROR is written. This
        // logger never prints to logcat.
        if (writeToFile || writeErrorToFile && level == android.util.Log.ERROR) {
            writeLogToFile(tag, msg, tr);
        }
    }


    /**
     * Write log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    private void writeLogToFile(String tag, String msg, Throwable tr) {
        String time = getFormat(new Date());

        if (loggerFile == null) {
            synchronized (lock) {
                if (loggerFile == null) {
                    // Created once with the path and enable switch current at the first write;
                    // later changes to either do not reach it.
                    loggerFile = new LoggerFile(logFilePath, isLogEnable());
                }
            }
        }

        loggerFile.writeLog(time + "       " + tag + "       " + msg + "\n");

        if (tr != null) {
            loggerFile.writeLog(time + "       " + tr.getLocalizedMessage() + "\n");
            loggerFile.writeLog(time + "       " + Log.getStackTraceString(tr) + "\n");
        }
    }


    /**
     * Sets enable write to file.
     *
     * @param writeToFile the write to file
     */
    public void setWriteToFile(boolean writeToFile) {
        this.writeToFile = writeToFile;
    }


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

}
