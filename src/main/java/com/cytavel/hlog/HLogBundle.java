/*
 * Reads the records of one existing log file by path and deletes the file when finish is called.
 * getLogs maps the file, returns its records only if the header magic matches, and closes the
 * mapping whenever it was opened. It returns null when the file is missing, fails the check or
 * cannot be opened, so callers must test for null.
 */
package com.cytavel.hlog;

import com.cytavel.android.component.logger.core.HiLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HLogBundle {
    private String pathname;
    private int length;

    public HLogBundle(String pathname, int maxLength) {
        this.pathname = pathname;
        this.length = maxLength;
    }

    public List<byte[]> getLogs() {
        List<byte[]> result = null;
        if ((new File(pathname).exists())) {
            HLogFile file = null;
            try {
                // The file already exists here, so the constructor maps it without writing a new
                // header.
                file = new HLogFile(pathname, length);
                if (file.verify()) {
                    result = file.getRecords();
                }
            } catch (IOException e) {
                HiLogger.w(HLogConstants.LOG_TAG, "Cannot create file");
            } finally {
                if (file != null) {
                    file.close();
                }
            }
        }

        return result;
    }

    public void finish() {
        final File finishLog = new File(pathname);
        if (finishLog.exists()) {
            finishLog.delete();
        }
    }
}
