/*
 * Shared constants for log files: codes for compression and encryption kinds, the log tag, log
 * pool names, the byte sizes of int and long used for header offsets, and a 4096-byte file size
 * limit.
 */
package com.cytavel.hlog;

public class HLogConstants {
    public static final int LOG_COMPRESS_NONE = 0;
    public static final int LOG_COMPRESS_LZ4 = 1;
    public static final int LOG_COMPRESS_ZIP = 2;

    public static final int LOG_ENCRYPT_NONE = 0;
    public static final int LOG_ENCRYPT_RSA = 1;
    public static final int LOG_ENCRYPT_AES = 2;

    public static final String LOG_TAG = "HLog";

    public static final String LOG_POOL_APM_HIGH = "apm_high";
    public static final String LOG_POOL_APM_MEDIUM = "apm_medium";
    public static final String LOG_POOL_APM_LOW = "apm_low";
    public static final String LOG_POOL_UBT = "ubt";
    public static final String LOG_POOL_STANDARD = "std";

    public static final int SIZE_OF_INT = 4;
    public static final int SIZE_OF_LONG = 8;
    public static final int LOG_FILE_SIZE_LIMIT = 4 * 1024;
}
