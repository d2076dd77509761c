/*
 * Describes a request: module, action, params, config and auto-refresh flag.
 */
package com.cytavel.magiccube.v2.click.net

interface IRequestAdapter {
    fun hasAutoRefresh(): Boolean
    fun getRequestModule(): String
    fun getRequestAction(): String
    fun getRequestParams(): HashMap<String, Any?>?
    fun getRequestConfig(): Map<*, *>?
}
