package com.Galnelio.framework.crush;

import android.content.Context;

import com.Galnelio.widget.MyLog;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide handler for uncaught exceptions: logs the stack trace, keeps the last one in
 * files/crash/last_crash.txt, then hands the exception on to the handler that was installed
 * before (the system one ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler once; later calls only update the context.
     */
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String report = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + " thread " + thread.getName() + "\n" + sw;
        MyLog.e(TAG, report);
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, "last_crash.txt"))) {
                writer.write(report);
            }
        } catch (Exception e) {
            MyLog.e(TAG, "could not save the crash report: " + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
