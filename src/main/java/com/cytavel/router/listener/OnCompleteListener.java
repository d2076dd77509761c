package com.cytavel.router.listener;

import com.cytavel.router.HelloUriRequest;

/**
 * The result of a routed request: 200 on success, otherwise the error code.
 */
public interface OnCompleteListener {
    void onSuccess(HelloUriRequest request);

    void onError(HelloUriRequest request, int resultCode);
}
