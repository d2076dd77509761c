package com.Galnelio.global_data;

import android.os.Environment;

import com.Galnelio.main_v60.GalnelioApplication;

import java.io.File;

/**
 * Directories the app writes to. Every path ends with a separator, so callers append a file name,
 * and each directory is created when it is asked for.
 */
public class DirConst {

    /** Downloaded and temporary media (pictures, pdf) in the app's own storage. */
    public static String mediaCacheDir() {
        return makeDir(GalnelioApplication.getAppContext().getExternalFilesDir("media"));
    }

    /** Upload tasks of the order photo screens. */
    public static String photoTaskCacheDir() {
        return makeDir(new File(GalnelioApplication.getAppContext().getFilesDir(), "photoTask"));
    }

    /** The public picture folder, for saving to the gallery below Android Q. */
    public static String sdcardPicturesDir() {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Galnelio"));
    }

    /** The same folder as a MediaStore relative path, for Android Q and above. */
    public static String sdcardPicturesDirForDB() {
        return Environment.DIRECTORY_PICTURES + "/Galnelio/";
    }

    private static String makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
