package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.activity.StartActivityAction;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for WMRouter's DefaultUriRequest: a request built in a chain and started through the
 * Router.
 */
public class DefaultUriRequest extends UriRequest {
    public static final String FIELD_START_ACTIVITY_ACTION = "com.sankuai.waimai.router.activity.StartActivityAction";
    public static final String FIELD_INTENT_FLAGS = "com.sankuai.waimai.router.activity.intent_flags";
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";

    public DefaultUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultUriRequest(Context context, String uri, HashMap<String, Object> fields) {
        super(context, Uri.parse(uri), fields);
    }

    public DefaultUriRequest overrideStartActivity(StartActivityAction action) {
        putField(FIELD_START_ACTIVITY_ACTION, action);
        return this;
    }

    /** Flags added to the intent that starts the page. */
    public DefaultUriRequest setIntentFlags(int flags) {
        putField(FIELD_INTENT_FLAGS, flags);
        return this;
    }

    /** An extra put into the intent that starts the page. */
    public DefaultUriRequest putExtra(String name, Serializable value) {
        Bundle extras = getField(Bundle.class, FIELD_INTENT_EXTRA);
        if (extras == null) {
            extras = new Bundle();
            putField(FIELD_INTENT_EXTRA, extras);
        }
        extras.putSerializable(name, value);
        return this;
    }

    @Override
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
