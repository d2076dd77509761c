package com.sankuai.waimai.router.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.activity.StartActivityAction;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's DefaultActivityLauncher: runs the request's StartActivityAction when it
 * has one, else starts (with the request's intent flags and extras) the intent when an activity resolves it. 200 when started, 404 when no
 * activity takes it, 403 when the start is refused.
 */
public class DefaultActivityLauncher implements ActivityLauncher {

    /**
     * When a StartActivityAction is set and returns false, this stub ends with 404, whereas
     * WMRouter checks that an activity resolves the intent first and, when the action returns
     * false, falls back to starting the intent in the usual way.
     */
    @Override
    public int startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Integer flags = request.getField(Integer.class, DefaultUriRequest.FIELD_INTENT_FLAGS);
        if (flags != null) {
            intent.addFlags(flags);
        }
        Bundle extras = request.getField(Bundle.class, DefaultUriRequest.FIELD_INTENT_EXTRA);
        if (extras != null) {
            intent.putExtras(extras);
        }
        StartActivityAction action =
            request.getField(StartActivityAction.class, DefaultUriRequest.FIELD_START_ACTIVITY_ACTION);
        try {
            boolean started = action != null ? action.startActivity(request, intent) : start(context, intent);
            return started ? 200 : 404;
        } catch (ActivityNotFoundException e) {
            if (Debugger.isEnableDebug()) {
                throw e;
            }
            return 404;
        } catch (SecurityException e) {
            if (Debugger.isEnableDebug()) {
                throw e;
            }
            return 403;
        }
    }

    private boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
