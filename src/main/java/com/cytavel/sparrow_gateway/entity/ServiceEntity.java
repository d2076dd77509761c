package com.cytavel.sparrow_gateway.entity;

import android.content.Context;

import java.util.Map;

/** One call to a Sparrow service: its parameters, the callback for the answer, the app context. */
public class ServiceEntity {

    /** Receives a service method's answer. */
    public interface Callback {
        void onCallback(Object result);
    }

    private final Context applicationContext;
    private final Map<String, Object> params;
    private final Callback callback;

    public ServiceEntity(Context context, Map<String, Object> params, Callback callback) {
        this.applicationContext = context.getApplicationContext();
        this.params = params;
        this.callback = callback;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Callback getCallback() {
        return callback;
    }
}
