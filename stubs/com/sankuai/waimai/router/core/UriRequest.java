package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for WMRouter's UriRequest: a uri to open from a context, with named fields that
 * handlers read and the listener told of the result.
 */
public class UriRequest {
    private final Context context;
    private final Uri uri;
    private final HashMap<String, Object> fields;
    private OnCompleteListener onCompleteListener;

    public UriRequest(Context context, Uri uri) {
        this(context, uri, new HashMap<>());
    }

    public UriRequest(Context context, Uri uri, HashMap<String, Object> fields) {
        this.context = context;
        this.uri = uri;
        this.fields = fields != null ? fields : new HashMap<>();
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /** The field, or null when it is missing or of another type. */
    public <T> T getField(Class<T> type, String key) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        onCompleteListener = listener;
        return this;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }
}
