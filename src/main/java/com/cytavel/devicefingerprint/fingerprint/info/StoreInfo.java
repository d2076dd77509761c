/*
 * Reports app storage and device memory as one JSONObject of byte counts: disk figures come from
 * StatFs, memory figures from ActivityManager.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import org.json.JSONObject;

/**
 * Internal storage and memory, total and free, in bytes.
 */
public class StoreInfo {

    public static JSONObject getStoreInfo(Context context) throws Exception {
        // Measures the filesystem that holds the app's files directory; getAvailableBytes counts
        // the space available to apps, which can be less than the raw free space.
        StatFs data = new StatFs(context.getFilesDir().getAbsolutePath());
        // MemoryInfo starts empty; the getMemoryInfo call below fills totalMem and availMem in
        // place.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        return new JSONObject()
                .put("storageTotal", data.getTotalBytes())
                .put("storageFree", data.getAvailableBytes())
                .put("memoryTotal", memory.totalMem)
                .put("memoryFree", memory.availMem);
    }
}
