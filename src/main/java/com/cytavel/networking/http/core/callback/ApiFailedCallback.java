/*
 * Callback part taking a failed request's numeric code and message.
 */
package com.cytavel.networking.http.core.callback;

public interface ApiFailedCallback extends ApiCallback {
    void onApiFailed(int code, String msg);
}
