/*
 * Callback part invoked without arguments when login or token fails.
 */
package com.cytavel.networking.http.core.callback;

public interface NotLoginCallback extends ApiCallback {
    void notLoginOrTokenInvalid();
}
