/*
 * Interceptor base that hands each HelloUriRequest to the abstract intercept with a pass-through
 * HelloUriCallback; any other request is let through at once with onNext.
 */
package com.cytavel.router;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

public abstract class HelloUriInterceptor implements UriInterceptor {

    @Override
    public void intercept(UriRequest request, final UriCallback callback) {
        if (request instanceof HelloUriRequest) {
            intercept((HelloUriRequest) request, new HelloUriCallback() {
                @Override
                public void onNext() {
                    callback.onNext();
                }

                @Override
                public void onComplete(int resultCode) {
                    callback.onComplete(resultCode);
                }
            });
        } else {
            // 不处理，跳过
            callback.onNext();
        }
    }

    /**
     * Each call should end with onNext or onComplete on the given callback, as these are the only
     * paths back to the library callback.
     */
    protected abstract void intercept(HelloUriRequest request, HelloUriCallback callback);
}
