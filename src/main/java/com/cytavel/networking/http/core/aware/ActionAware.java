/*
 * Setter through which a request model receives its gateway action name.
 */
package com.cytavel.networking.http.core.aware;

public interface ActionAware {
    void setAction(String action);
}
