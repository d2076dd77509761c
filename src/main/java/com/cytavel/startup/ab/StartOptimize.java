/*
 * Decides whether each named startup optimization is on, based on flag files. init reads and then
 * consumes a one-time "isLocalTest" flag from external storage, which switches later lookups from
 * internal FileSp flags to external FileExternalSp flags. getOptimizationByKey reads a key once
 * per process and caches it; setSafeMode(true) makes every lookup false and wipes the internal
 * flags and the cache. setOptimization only writes the internal flag file, so its value shows up
 * in a later lookup only if the key is not already cached.
 */
package com.cytavel.startup.ab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cytavel.android.component.logger.core.HiLogger;
import com.cytavel.startup.util.OptimizeUbt;

import java.util.HashMap;

public class StartOptimize {

    public static final String KEY_FLUTTER_OPTIMIZE = "flutter_optimize";
    /**
     * While true, every lookup returns false before the cache or files are consulted.
     */
    private static boolean isSafeMode;

    private static final String TAG = "StartOptimize";

    private static boolean isLocalTest;

    private static final String LOCAL_TEST_KEY = "isLocalTest";

    /**
     * Holds the first answer for each key for the rest of the process, including false results.
     */
    private static final HashMap<String, Boolean> cacheMap = new HashMap<>();


    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The flag file is deleted right after it is seen, so local test mode lasts only for this
        // process unless the file is created again.
        isLocalTest = FileExternalSp.getFileAbs(context, LOCAL_TEST_KEY, false);
        HiLogger.d(TAG, "isLocalTest:" + isLocalTest);
        if (isLocalTest) {
            Log.d(TAG, "isLocalTest:" + true);
            FileExternalSp.clear(context, LOCAL_TEST_KEY);
        }
    }

    public static void setSafeMode(Context context, boolean isSafeMode) {
        try {
            StartOptimize.isSafeMode = isSafeMode;
            if (isSafeMode) {
                // Clears every stored internal flag so that later processes also start with all
                // optimizations off.
                FileSp.clear(context);
                cacheMap.clear();
            }
        } catch (Throwable e) {
            OptimizeUbt.getInstance().catchUbt("StartOptimize_setSafeMode", e.getMessage());
        }
    }

    public static boolean isLocalTest() {
        return isLocalTest;
    }

    /**
     * 获取当次优化的总开关
     */
    public static boolean getOptimizationByKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (isSafeMode) {
            return false;
        }
        if (cacheMap.containsKey(key)) {
            // Cached values are never null, so this returns exactly the stored result.
            return Boolean.TRUE.equals(cacheMap.get(key));
        }
        boolean isOptimization;
        if (isLocalTest) {
            // In local test mode the internal flags are not read at all.
            isOptimization = FileExternalSp.getFileAbs(context, key, false);
        } else {
            isOptimization = FileSp.getFileAbs(context, key, false);
        }
        cacheMap.put(key, isOptimization);
        HiLogger.d(TAG, "key:" + key + ",isOptimization:" + isOptimization);
        return isOptimization;
    }

    /**
     * 保存
     */
    public static void setOptimization(Context context, String key, boolean isOptimization) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        HiLogger.d(TAG, "key:" + key + ",isOptimization:" + isOptimization);
        // The cache is not updated, so within this process an already read key keeps its old
        // value.
        FileSp.update(context, key, isOptimization);
    }


    public static HashMap<String, Boolean> getAllOptimization() {
        // Returns a copy, so callers cannot change the cache, and it lists only keys that have
        // been looked up.
        return new HashMap<>(cacheMap);
    }

}
