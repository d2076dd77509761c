/*
 * Setter through which a request model receives the app version.
 */
package com.cytavel.networking.http.core.aware;

public interface AppVersionAware {
    void setVersion(String version);
}
