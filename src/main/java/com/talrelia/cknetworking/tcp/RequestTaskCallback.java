package com.talrelia.cknetworking.tcp;

/**
 * The one answer of a request task.
 */
public interface RequestTaskCallback {
    /** A reply came; isSuccess when its response code is 0. */
    void onSuccess(boolean isSuccess, String body);

    void onFailed(int code, String msg);

    void onCancel();
}
