/*
 * Setter through which a request model receives the system code.
 */
package com.cytavel.networking.http.core.aware;

public interface SystemCodeAware {
    void setSystemCode(String systemCode);
}
