/*
 * Setter through which a logged-in request model receives its client id.
 */
package com.cytavel.networking.http.core.aware;

public interface ClientIdAware {
    void setClientId(String clientId);
}
