// Stand-in for the AMap search SDK (com.amap.api.services): result codes and the error a search can raise.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** the search service cannot be reached */
    public static final int CODE_SERVICE_UNREACHABLE = 1804;
    /** the search found nothing */
    public static final int CODE_NO_RESULT = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
