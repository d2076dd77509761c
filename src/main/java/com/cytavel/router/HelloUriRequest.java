/*
 * Router request type used by HelloRouter, built from a Context and either a Uri or a string with
 * a parameter map. It adds a listener typed to HelloUriRequest on top of the library's completion
 * callback.
 */
package com.cytavel.router;

import android.content.Context;
import android.net.Uri;

import com.cytavel.router.listener.OnCompleteListener;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;

public class HelloUriRequest extends DefaultUriRequest {

    /**
     * Read when the callback fires, not when it is registered, so a later setter call changes
     * where the adapter forwards to.
     */
    private OnCompleteListener onCompleteListener;

    /**
     * Package-private, so outside code obtains requests through HelloRouter's build methods.
     */
    HelloUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    HelloUriRequest(Context context, String uri, HashMap<String, Object> params) {
        super(context, uri, params);
    }

    /**
     * 设置成功或失败回调接口。
     *
     * @param onCompleteListener 不为空时会设置对应的底层完成回调
     */
    public HelloUriRequest setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        // A null listener registers no adapter; an adapter from an earlier call stays registered
        // but finds the field null and forwards nothing.
        if (onCompleteListener != null) {
            onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                @Override
                public void onSuccess(UriRequest request) {
                    OnCompleteListener listener = HelloUriRequest.this.onCompleteListener;
                    // The instanceof check drops callbacks whose request is not a HelloUriRequest.
                    if (request instanceof HelloUriRequest && listener != null) {
                        listener.onSuccess((HelloUriRequest) request);
                    }
                }

                @Override
                public void onError(UriRequest request, int resultCode) {
                    OnCompleteListener listener = HelloUriRequest.this.onCompleteListener;
                    if (request instanceof HelloUriRequest && listener != null) {
                        listener.onError((HelloUriRequest) request, resultCode);
                    }
                }
            });
        }

        return this;
    }
}
