/*
 * Base for router handlers that deal only with HelloUriRequest. The library-facing shouldHandle
 * and handleInternal cast the request and forward it to the two abstract methods. The library
 * callback is wrapped in a HelloUriCallback that passes onNext and onComplete straight through.
 */
package com.cytavel.router;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public abstract class HelloUriHandler extends UriHandler {

    @Override
    protected boolean shouldHandle(UriRequest request) {
        if (request instanceof HelloUriRequest) {
            return shouldHandler((HelloUriRequest) request);
        }
        // Any other request type is declined here.
        return false;
    }

    @Override
    protected void handleInternal(UriRequest request, final UriCallback callback) {
        // Requests of other types get no callback from this method; shouldHandle has already
        // declined them.
        if (request instanceof HelloUriRequest) {
            handleInternal((HelloUriRequest) request, new HelloUriCallback() {
                @Override
                public void onNext() {
                    callback.onNext();
                }

                @Override
                public void onComplete(int resultCode) {
                    callback.onComplete(resultCode);
                }
            });
        }
    }

    protected abstract boolean shouldHandler(HelloUriRequest request);

    protected abstract void handleInternal(HelloUriRequest request, HelloUriCallback callback);
}
