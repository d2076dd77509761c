package com.Galnelio.framework.cache_dir;

import android.content.Context;
import android.os.Environment;

import com.Galnelio.main_v60.GalnelioApplication;

import java.io.File;

/**
 * The app's folders on shared storage, under the app's external files folder ("com.Galnelio/"),
 * and the debug lock files whose presence turns on debug mode (the environment switch screen).
 * Every folder getter creates its folder; the String ones end with a separator.
 */
public class AtCacheDir {

    private static final String SPREAD_PREFIX = "spread_";

    private static String dir(String sub) {
        Context context = GalnelioApplication.getAppContext();
        File root = context.getExternalFilesDir("");
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, sub);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The app's own folder. */
    public static String getAppSdcardDir() {
        return dir("com.Galnelio");
    }

    /** Where compressed copies of pictures go before upload (a folder that exists; the path). */
    public static String getImageCommpressDir() {
        return dir("com.Galnelio/compress");
    }

    /** The phone's public download folder. */
    public static String getPhoneDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The cached image of the home pop-up at index. */
    public static String getSpreadImgPath(int index) {
        return dir("com.Galnelio/spread") + SPREAD_PREFIX + index + ".png";
    }

    /** The path reported for a pop-up image that failed to download; no file is written there. */
    public static String getErrSpreadImgPath() {
        return dir("com.Galnelio/spread") + "error.png";
    }

    /** Deletes the cached pop-up images before new ones are fetched. */
    public static void delOldFile() {
        File[] files = new File(dir("com.Galnelio/spread")).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(SPREAD_PREFIX)) {
                f.delete();
            }
        }
    }

    /** Debug lock file in the app's folder. */
    public static String getDebugLockPath1() {
        return getAppSdcardDir() + "debug.lock";
    }

    /** Debug lock file in the phone's download folder. */
    public static String getDebugLockPath2() {
        return getPhoneDownloadDir() + "galnelio_debug.lock";
    }

    /** True while either debug lock file exists. */
    public static boolean isDebugMode() {
        return new File(getDebugLockPath1()).exists() || new File(getDebugLockPath2()).exists();
    }
}
