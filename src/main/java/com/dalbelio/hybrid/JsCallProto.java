package com.dalbelio.hybrid;

import android.text.TextUtils;

/**
 * One call from an H5 page: the service and method it names, its model (a JSON string) and the
 * id under which the page waits for the answer.
 */
public class JsCallProto {

    private final String service;
    private final String method;
    private final String model;
    private final String callbackId;

    public JsCallProto(String service, String method, String model, String callbackId) {
        this.service = service;
        this.method = method;
        this.model = model;
        this.callbackId = callbackId;
    }

    public String getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    public String getModel() {
        return model;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** The page waits for an answer only when it gave a callback id. */
    public boolean canJsCallback() {
        return !TextUtils.isEmpty(callbackId);
    }
}
