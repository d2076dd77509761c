/*
 * Holds the process-wide log root directory and a cache of log pools keyed by id. init chooses the
 * root, preferring app-specific external storage and falling back to the cache directory, and
 * pools created afterwards build their directories under it. getLogger hands out one shared
 * HLogPool per id.
 */
package com.cytavel.hlog;

import android.content.Context;
import android.util.Log;

import com.cytavel.bifrost.services.BiFrostServiceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HLogger {

    public static final String TAG = "hlog";
    private static final String LOGGER_ROOT_DIR = "hlog";


    private static String workingDir;
    private static HashMap<String, HLogPool> loggerPools = new HashMap<>();

    public static void init(Context context) {
        initLoggerRootDir(context);
    }

    private static void initLoggerRootDir(Context context) {
        boolean found = false;
        // Null when external storage is unavailable, which sends control to the cache-directory
        // fallback.
        File extStorage = context.getExternalFilesDir(LOGGER_ROOT_DIR);
        if (extStorage != null) {
            found = initWorkDir(extStorage.getAbsolutePath());
        }

        if (!found) {
            File intStorate = new File(context.getCacheDir(), LOGGER_ROOT_DIR);
            found = initWorkDir(intStorate.getAbsolutePath());
        }

        // Both locations failed, so pools built afterwards see a null root.
        if (!found) {
            workingDir = null;
        }

        Log.d(HLogger.TAG, "hlog root dir = " + workingDir);
    }

    private static boolean initWorkDir(String path) {
        if (path == null || path.isEmpty())
            return false;
        File output = new File(path);
        if (!output.exists()) {
            boolean done = output.mkdirs();
            if (!done) {
                Log.d(HLogger.TAG, "Failed to create the working directory. path = " + path);
                return false;
            }
        }
        // Set only once the directory exists or was created.
        workingDir = path;
        return true;
    }

    public static String getWorkingDir() {
        return workingDir;
    }

    public static HLogPool getDefaultLogger() {
        // "std" is the id of the default pool.
        return getLogger("std");
    }

    public static synchronized HLogPool getLogger(String poolId) {
        // Each id is created once and the same instance returned on later calls; the map is only
        // touched under the class lock.
        if (!loggerPools.containsKey(poolId)) {
            synchronized (HLogger.class) {
                if (!loggerPools.containsKey(poolId)) {
                    loggerPools.put(poolId, new HLogPool(poolId));
                }
            }
        }
        return loggerPools.get(poolId);
    }

    public static void logToMP(String mpId,Map<String, String> params) {
        BiFrostServiceManager.getBiFrostService().logTomPaaS(mpId, params);
    }
}
