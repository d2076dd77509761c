/*
 * Reads request details from a JS bridge setState argument, taking module, action and params out
 * of the request map inside onNativeRequestEnd.
 */
package com.cytavel.magiccube.v2.click.net

import com.cytavel.magiccube.v2.js.bridges.model.SetStateFuncArgs

class WKBridgeRequestAdapter(private val args: SetStateFuncArgs) : IRequestAdapter {
    override fun hasAutoRefresh(): Boolean {
        return args.datasetChanged
    }

    override fun getRequestModule(): String {
        // A missing onNativeRequestEnd, request map or key, or a non-String value, gives an empty
        // string.
        return (args.onNativeRequestEnd?.request?.get("module") as? String) ?: ""
    }

    override fun getRequestAction(): String {
        return (args.onNativeRequestEnd?.request?.get("action") as? String) ?: ""
    }

    override fun getRequestParams(): HashMap<String, Any?>? {
        // Params that are absent or not a HashMap give null.
        return args.onNativeRequestEnd?.request?.get("params") as? HashMap<String, Any?>
    }

    override fun getRequestConfig(): Map<*, *>? {
        // Always null for this adapter.
        return null
    }
}
