/*
 * Buffers log records into size-capped ".hl" files inside a per-pool directory and lists the
 * finished files as bundles for retrieval. appendLog wraps each payload in an HLogRecord and
 * appends it to the open HLogFile. When the next record would exceed that file's maximum length,
 * it closes the file and starts a new one. The open file is held in currentLogFile, which the file
 * filter, appendLog, flush and the listing all read, so the synchronized methods keep writes and
 * listings apart. Calling flush closes the open file so that the next listing includes it.
 */
package com.cytavel.hlog;

import android.os.AsyncTask;
import android.util.Log;

import com.cytavel.android.component.logger.core.HiLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class HLogPool {

    /**
     * Directory of this pool under the shared working directory; it stays null when it cannot be
     * created, and then appendLog and getLogBundles do nothing.
     */
    private File pool;
    private String poolId;

    private HLogFile currentLogFile;
    /**
     * Accepts only ".hl" names and hides the file still being written, so listings return only
     * closed files.
     */
    private FilenameFilter excludeWorkingFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".hl")
                    && (currentLogFile == null || !name.equals(currentLogFile.getName()));
        }
    };

    public HLogPool(String id) {
        if (id == null || id.isEmpty())
            throw new IllegalArgumentException("The logger ID is NULL.");
        poolId = id;

        // Built from HLogger.getWorkingDir, so HLogger.init must run before any pool is
        // constructed.
        pool = new File(HLogger.getWorkingDir() + File.separator + poolId);
        if (!pool.exists()) {
            boolean done = pool.mkdirs();
            if (!done) {
                Log.d(HLogger.TAG, String.format("Failed to create the log pool " +
                                "(pool id = \"%s\", pool path = \"%s\")."
                        , poolId, pool.getAbsolutePath()));
                pool = null;
            }
        }

        currentLogFile = null;
    }

    public synchronized void appendLog(byte[] buffer, int offset, int length) {
        if (pool == null)
            return;

        HLogRecord record = new HLogRecord(buffer, offset, length);

        if (currentLogFile != null) {
            // The file's current total plus the record's header-and-payload size must not exceed
            // the file's maximum; e.g. with 4000 used of 4096, a 100-byte payload gives 4000 + 116
            // = 4116, so the file is closed and a new one started.
            int total = currentLogFile.getTotalLength() + record.getTotalLength();
            if (total <= currentLogFile.getMaxLength()) {
                try {
                    currentLogFile.appendRecord(record);
                } catch (BufferOverflowException e) {
                    HiLogger.w("HLog",String.format(Locale.getDefault(),
                            "BufferOverflow : remaining = %d, remaining bytes = %d",
                            currentLogFile.getMaxLength() - currentLogFile.getTotalLength(),currentLogFile.getBufferRemaining()));
                    HiLogger.w("HLog",String.format(Locale.getDefault(),
                            "BufferOverflow : writing = %d, writing bytes = %d",
                            record.getTotalLength(),record.getBytes().length));
                }
                return;
            } else {
                currentLogFile.close();
            }
        }

        try {
            // New files get at least 4096 bytes of capacity, or header plus record when the record
            // is larger, so a single large record still gets a file sized for it.
            currentLogFile = new HLogFile(pool,
                    Math.max(HLogFile.SIZE_OF_HEADER + record.getTotalLength(), 4096));
            currentLogFile.appendRecord(record);
        } catch (IOException ioe) {
            HiLogger.w("HLog","Cannot create/write file");
        } catch (BufferOverflowException e) {

            HiLogger.w("HLog",String.format(Locale.getDefault(),
                    "BufferOverflow : remaining = %d, remaining bytes = %d",
                    currentLogFile.getMaxLength() - currentLogFile.getTotalLength(),currentLogFile.getBufferRemaining()));
            HiLogger.w("HLog",String.format(Locale.getDefault(),
                    "BufferOverflow : writing = %d, writing bytes = %d",
                    record.getTotalLength(),record.getBytes().length));
        } catch (Exception e) {
            if (currentLogFile != null)
                currentLogFile.close();
            currentLogFile = null;
        }
    }

    public synchronized List<HLogBundle> getLogBundles() {
        ArrayList<HLogBundle> bundles = new ArrayList<>();
        if (pool == null)
            return bundles;

        // listFiles returns null if the directory cannot be read, hence the check below.
        File[] files = pool.listFiles(excludeWorkingFileFilter);
        if (files != null) {
            // Plain string comparison of names, so the order follows whatever names HLogFile
            // assigns.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.getName().compareTo(f2.getName());
                }
            });

            for (File file : files) {
                // Skips files removed since the listing or still empty.
                if (!file.exists() || file.length() <= 0)
                    continue;

                bundles.add(new HLogBundle(file.getAbsolutePath(), (int) file.length()));
            }
        }

        return bundles;
    }

    public synchronized void flush() {
        // With no open file, or one holding no records yet, nothing is closed and the open file is
        // kept for the next append.
        if (currentLogFile == null || currentLogFile.getRecordCount() <= 0)
            return;

        currentLogFile.close();
        currentLogFile = null;
    }

    /**
     * Runs the synchronized listing on AsyncTask's shared executor, so the consumer is called on
     * that background thread rather than the caller's; a null consumer schedules nothing.
     */
    public void getLogBundles(final HLogConsumer consumer) {
        if (consumer == null)
            return;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                consumer.onLogsRetrieved(getLogBundles());
            }
        });

    }
}
