package com.talrelia.cknetworking.socketmanager;

/**
 * The answer of an API call: the parsed response, a transport failure, or a cancel.
 */
public interface NetCallback<Response> {
    void onSuccess(Response response);

    void onFail(int errCode, String msg);

    void onCancel();
}
