package com.sankuai.waimai.router.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.waimai.router.components.RouterComponents;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's DefaultRootUriHandler, the handler Router.init takes. A request goes
 * through the root's interceptors, then to the handler registered for its uri, if any
 * (getUriAnnotationHandler); one that none ends is started as an ACTION_VIEW intent, kept
 * inside the app when its scheme and host are the app's own. The result reaches the request's
 * listener and the global one: 200 success, 400 an empty uri, 404 no activity took it, or the
 * code an interceptor ended it with.
 */
public class DefaultRootUriHandler extends UriHandler {
    private static final String TAG = "WMRouter";

    private final Context context;
    private final String scheme;
    private final String host;
    private OnCompleteListener globalOnCompleteListener;
    private final UriAnnotationHandler uriAnnotationHandler = new UriAnnotationHandler();

    public DefaultRootUriHandler(Context context, String scheme, String host) {
        this.context = context;
        this.scheme = scheme;
        this.host = host;
    }

    public UriAnnotationHandler getUriAnnotationHandler() {
        return uriAnnotationHandler;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        globalOnCompleteListener = listener;
    }

    public void startUri(final UriRequest request) {
        Uri uri = request.getUri();
        if (request.getContext() == null || uri == null || Uri.EMPTY.equals(uri)) {
            complete(request, 400);
            return;
        }
        handle(request, new UriCallback() {
            @Override
            public void onNext() {
                complete(request, 404);
            }

            @Override
            public void onComplete(int resultCode) {
                complete(request, resultCode);
            }
        });
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(final UriRequest request, final UriCallback callback) {
        uriAnnotationHandler.handle(request, new UriCallback() {
            @Override
            public void onNext() {
                startIntent(request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    private void startIntent(UriRequest request, UriCallback callback) {
        Uri uri = request.getUri();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(uri.getScheme())
            && host != null && host.equalsIgnoreCase(uri.getHost())) {
            intent.setPackage(context.getPackageName());
        }
        callback.onComplete(RouterComponents.startActivity(request, intent));
    }

    private void complete(UriRequest request, int resultCode) {
        if (Debugger.isEnableLog()) {
            Log.i(TAG, resultCode + " " + request.getUri());
        }
        OnCompleteListener listener = request.getOnCompleteListener();
        if (resultCode == 200) {
            if (listener != null) {
                listener.onSuccess(request);
            }
            if (globalOnCompleteListener != null) {
                globalOnCompleteListener.onSuccess(request);
            }
        } else {
            if (listener != null) {
                listener.onError(request, resultCode);
            }
            if (globalOnCompleteListener != null) {
                globalOnCompleteListener.onError(request, resultCode);
            }
        }
    }
}
