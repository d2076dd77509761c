package com.cytavel.router;

/**
 * How a HelloUriInterceptor or HelloUriHandler passes a request on or ends it with a result code.
 */
public interface HelloUriCallback {
    void onNext();

    void onComplete(int resultCode);
}
