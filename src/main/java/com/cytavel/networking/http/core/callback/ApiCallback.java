package com.cytavel.networking.http.core.callback;

/**
 * A request's callback; it takes the results of the sub-interfaces it implements.
 */
public interface ApiCallback {
}
