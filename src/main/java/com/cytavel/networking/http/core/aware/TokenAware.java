/*
 * Setter through which a logged-in request model receives its token.
 */
package com.cytavel.networking.http.core.aware;

public interface TokenAware {
    void setToken(String token);
}
