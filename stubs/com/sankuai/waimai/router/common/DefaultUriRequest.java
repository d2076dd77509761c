package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.activity.StartActivityAction;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;

/**
 * Stand-in for WMRouter's DefaultUriRequest: a request built in a chain and started through the
 * Router.
 */
public class DefaultUriRequest extends UriRequest {
    public static final String FIELD_START_ACTIVITY_ACTION = "com.sankuai.waimai.router.activity.StartActivityAction";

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

    @Override
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
