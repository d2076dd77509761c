/*
 * Keeps yes/no flags as empty files under a "start_up" folder in the app's internal files
 * directory, so that a key is true exactly when its file exists. update creates or deletes a flag,
 * getFileAbs checks one, and clear wipes the whole folder; every failure is caught and reported to
 * OptimizeUbt rather than thrown.
 */
package com.cytavel.startup.ab;

import android.content.Context;

import com.cytavel.startup.util.OptimizeUbt;

import java.io.File;

public class FileSp {


    private static final String TAG = "FiteAb";
    private static String PATH = "start_up";


    public static void update(Context context, String key, boolean update) {
        try {
            String path = context.getFilesDir() + File.separator + PATH;
            // The folder must exist before createNewFile, which cannot create missing parent
            // directories.
            checkAndInit(path);
            path = path + File.separator + key;
            File file = new File(path);
            // An existing file with update true is left as is; a missing file with update false
            // needs no action.
            if (file.exists()) {
                if (!update) {
                    file.delete();
                }
                return;
            }
            if (update) {
                file.createNewFile();
            }
        } catch (Throwable e) {
            OptimizeUbt.getInstance().catchUbt("FiteAb_" + "update", e.getMessage());
        }
    }


    public static boolean getFileAbs(Context context, String key, boolean defValue) {
        boolean result;
        try {
            // Reading never creates the folder, so a fresh install simply reports false for every
            // key.
            String path = context.getFilesDir() + File.separator + PATH + File.separator + key;
            File file = new File(path);
            result = file.exists();
        } catch (Throwable e) {
            OptimizeUbt.getInstance().catchUbt("FiteAb_" + "getFileAbs", e.getMessage());
            // Only a thrown error reaches defValue; an absent file returns false.
            result = defValue;
        }
        return result;

    }


    private static void checkAndInit(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    public static void clear(Context context) {
        try {
            String path = context.getFilesDir() + File.separator + PATH;
            File file = new File(path);
            if (file.exists()) {
                // Deletes only the folder's direct entries and keeps the folder itself for later
                // updates.
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        } catch (Throwable e) {
            OptimizeUbt.getInstance().catchUbt("FiteAb_" + "clear", e.getMessage());
        }
    }
}
