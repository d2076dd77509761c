/*
 * Setter through which a request model receives its system tag value.
 */
package com.cytavel.networking.http.core.aware;

public interface SystemTagAware {
    void set__sysTag(String __sysTag);
}
