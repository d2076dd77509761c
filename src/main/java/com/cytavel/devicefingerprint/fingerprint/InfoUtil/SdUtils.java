/*
 * Reports whether external storage is mounted read-write. A read-only mount and every other state
 * give false.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import android.os.Environment;

/**
 * External storage state.
 */
public class SdUtils {

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
