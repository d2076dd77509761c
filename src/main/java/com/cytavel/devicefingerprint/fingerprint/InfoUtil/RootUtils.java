package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Whether the device is rooted: "1" when a su binary or a test-keys build is found, else "0".
 */
public class RootUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    public static String isRoot(Context context) {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return "1";
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }
}
