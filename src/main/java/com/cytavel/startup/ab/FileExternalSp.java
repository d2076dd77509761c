/*
 * Reads and deletes yes/no flags kept as empty marker files under a "start_up" folder in the app's
 * external storage, where a flag is true when its file exists. Both getFileAbs and clear build the
 * same path through getRootDir, which picks the first external media directory on Android R and
 * later and the external files directory before that.
 */
package com.cytavel.startup.ab;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class FileExternalSp {


    private final static String PATH = "start_up";

    public static boolean getFileAbs(Context context, String key, boolean defValue) {
        boolean result;
        try {
            String path = getRootDir(context) + File.separator + key;
            File file = new File(path);
            result = file.exists();
        } catch (Exception e) {
            // Only an exception falls back to defValue; a file that is simply missing yields false
            // whatever defValue is.
            result = defValue;
        }
        return result;

    }

    private static String getRootDir(Context context) {
        // Stays empty when the storage directory is unavailable, and callers then append the key
        // to an empty root.
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File[] files = context.getExternalMediaDirs();
            if (files != null && files.length > 0 && files[0] != null) {
                result = files[0].getAbsolutePath() + File.separator + PATH;
            }
        } else {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                result = file.getAbsolutePath() + File.separator + PATH;
            }
        }
        return result;
    }

    public static void clear(Context context, String key) {
        try {
            String path = getRootDir(context) + File.separator + key;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {

        }
    }
}
