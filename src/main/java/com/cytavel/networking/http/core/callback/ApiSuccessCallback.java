/*
 * Callback part taking a successful request's data, typed as T.
 */
package com.cytavel.networking.http.core.callback;

public interface ApiSuccessCallback<T> extends ApiCallback {
    void onApiSuccess(T data);
}
